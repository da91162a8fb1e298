/*
 * Gives typed access to the two text views of the volume_discount_tooltip layout. inflate loads
 * the layout and delegates to bind, which checks that both views exist before building the
 * binding, so tooltipTitle and tooltipText are never null once an instance exists.
 */
package ru.mibetec.ui.volume_discount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout volume_discount_tooltip, as the generated one. */
public final class VolumeDiscountTooltipBinding implements ViewBinding {
  /**
   * Unlike the fragment binding, the root here is the layout's top LinearLayout itself, and
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tooltipTitle;

  @NonNull
  public final TextView tooltipText;

  private VolumeDiscountTooltipBinding(@NonNull LinearLayout rootView, @NonNull TextView tooltipTitle, @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.tooltipTitle = tooltipTitle;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeDiscountTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeDiscountTooltipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.volume_discount_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeDiscountTooltipBinding bind(@NonNull View rootView) {
    TextView tooltipTitle = rootView.findViewById(R.id.tooltipTitle);
    if (tooltipTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tooltipTitle));
    }
    TextView tooltipText = rootView.findViewById(R.id.tooltipText);
    if (tooltipText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tooltipText));
    }
    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new VolumeDiscountTooltipBinding((LinearLayout) rootView, tooltipTitle, tooltipText);
  }
}
