// Generated-style view binding for res/layout/compose_order_transport_and_weight.xml
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;
import ru.mibetec.base.ui.views.TextInputEditTextPlus;

/**
 * Binds compose_order_transport_and_weight, whose LinearLayout root is exposed twice: privately as
 * rootView_ for getRoot and publicly as rootView, both the same object.
 */
public final class ComposeOrderTransportAndWeightBinding implements ViewBinding {
  /**
   * Trailing underscore keeps it apart from the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView subtypesScroll;

  @NonNull
  public final LinearLayout subtypesContainer;

  @NonNull
  public final TextView vehicleType;

  @NonNull
  public final TextView weight;

  /**
   * Typed TextInputEditTextPlus, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final TextInputEditTextPlus weightEditText;

  @NonNull
  public final TextView weightError;

  @NonNull
  public final TextView descriptionView;

  /**
   * Takes the root twice, once per root field; bind passes the same view for both.
   */
  private ComposeOrderTransportAndWeightBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout rootView, @NonNull HorizontalScrollView subtypesScroll, @NonNull LinearLayout subtypesContainer, @NonNull TextView vehicleType, @NonNull TextView weight, @NonNull TextInputEditTextPlus weightEditText, @NonNull TextView weightError, @NonNull TextView descriptionView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.subtypesScroll = subtypesScroll;
    this.subtypesContainer = subtypesContainer;
    this.vehicleType = vehicleType;
    this.weight = weight;
    this.weightEditText = weightEditText;
    this.weightError = weightError;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ComposeOrderTransportAndWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderTransportAndWeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the returned view is always the layout's
    // root and not the parent.
    View root = inflater.inflate(R.layout.compose_order_transport_and_weight, parent, false);
    if (attachToParent) {
      // Only when asked; this needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderTransportAndWeightBinding bind(@NonNull View rootView) {
    int id;
    // Only the seven child views are looked up; the root needs no lookup because bind is handed
    // it.
    missingId: {
      // Lookups run top to bottom and the first miss wins, leaving its id in id for the message.
      id = R.id.subtypesScroll;
      HorizontalScrollView subtypesScroll = rootView.findViewById(id);
      if (subtypesScroll == null) {
        break missingId;
      }

      id = R.id.subtypesContainer;
      LinearLayout subtypesContainer = rootView.findViewById(id);
      if (subtypesContainer == null) {
        break missingId;
      }

      id = R.id.vehicleType;
      TextView vehicleType = rootView.findViewById(id);
      if (vehicleType == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightEditText;
      TextInputEditTextPlus weightEditText = rootView.findViewById(id);
      if (weightEditText == null) {
        break missingId;
      }

      id = R.id.weightError;
      TextView weightError = rootView.findViewById(id);
      if (weightError == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }

      // The same rootView is cast twice, filling both rootView_ and rootView; a root other than a
      // LinearLayout throws ClassCastException.
      return new ComposeOrderTransportAndWeightBinding((LinearLayout) rootView, (LinearLayout) rootView, subtypesScroll, subtypesContainer, vehicleType, weight, weightEditText, weightError, descriptionView);
    }
    // The resource name of the missing id, such as one ending in :id/weight, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partly filled binding; a missing view always ends in this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
