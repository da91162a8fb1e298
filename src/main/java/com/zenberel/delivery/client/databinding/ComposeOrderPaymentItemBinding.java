/*
 * Binds one row layout holding a radio button and a title under a LinearLayout root. inflate
 * builds the row and bind looks up the two children by ID, failing on the first one missing.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout compose_order_payment_item, as the generated one. */
public final class ComposeOrderPaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView titleView;

  private ComposeOrderPaymentItemBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is not attached and its layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderPaymentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added by hand when asked, so bind receives the row's own
    // root; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.compose_order_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderPaymentItemBinding bind(@NonNull View rootView) {
    // radioButton is checked first, so a row missing both children reports radioButton.
    RadioButton radioButton = rootView.findViewById(R.id.radioButton);
    if (radioButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.radioButton));
    }
    TextView titleView = rootView.findViewById(R.id.titleView);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleView));
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ComposeOrderPaymentItemBinding((LinearLayout) rootView, radioButton, titleView);
  }
}
