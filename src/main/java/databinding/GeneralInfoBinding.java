// Generated-style view binding for res/layout/general_info.xml
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/**
 * Holds the LinearLayout root of general_info and six child views as final public fields.
 * Instances come only from bind, called either directly or through inflate.
 */
public final class GeneralInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView weightAndVehicleTypeView;

  @NonNull
  public final TextView matterView;

  @NonNull
  public final TextView insuranceFeeView;

  @NonNull
  public final TextView sendMoneyToView;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final TextView paymentText;

  private GeneralInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView weightAndVehicleTypeView, @NonNull TextView matterView, @NonNull TextView insuranceFeeView, @NonNull TextView sendMoneyToView, @NonNull ImageView paymentIcon, @NonNull TextView paymentText) {
    this.rootView = rootView;
    this.weightAndVehicleTypeView = weightAndVehicleTypeView;
    this.matterView = matterView;
    this.insuranceFeeView = insuranceFeeView;
    this.sendMoneyToView = sendMoneyToView;
    this.paymentIcon = paymentIcon;
    this.paymentText = paymentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView. The inflater
   * gets attachToRoot false, so it returns the inflated root for bind.
   */
  @NonNull
  public static GeneralInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.general_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralInfoBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so when a check breaks out of the labelled
    // block it names the view that was missing.
    int id;
    // Each successful lookup falls through to the next, and any null jumps past the return
    // straight to the throw below. For example, if weightAndVehicleTypeView and matterView are
    // found but insuranceFeeView is not, id equals R.id.insuranceFeeView at the break, and the
    // message names that view.
    missingId: {
      id = R.id.weightAndVehicleTypeView;
      TextView weightAndVehicleTypeView = rootView.findViewById(id);
      if (weightAndVehicleTypeView == null) {
        break missingId;
      }

      id = R.id.matterView;
      TextView matterView = rootView.findViewById(id);
      if (matterView == null) {
        break missingId;
      }

      id = R.id.insuranceFeeView;
      TextView insuranceFeeView = rootView.findViewById(id);
      if (insuranceFeeView == null) {
        break missingId;
      }

      id = R.id.sendMoneyToView;
      TextView sendMoneyToView = rootView.findViewById(id);
      if (sendMoneyToView == null) {
        break missingId;
      }

      id = R.id.paymentIcon;
      ImageView paymentIcon = rootView.findViewById(id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.paymentText;
      TextView paymentText = rootView.findViewById(id);
      if (paymentText == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new GeneralInfoBinding((LinearLayout) rootView, weightAndVehicleTypeView, matterView, insuranceFeeView, sendMoneyToView, paymentIcon, paymentText);
    }
    // Reached only through a break, never after the return, so id here is always the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
