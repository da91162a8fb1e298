/*
 * Binds a layout of title, hint, list and error views under a LinearLayout root. inflate creates
 * the tree and passes its root to bind. bind finds the four children by ID in field order and
 * throws a NullPointerException naming the first one absent. The finished object keeps the root
 * and the children as final fields.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout compose_order_payment_address_fragment, as the generated one. */
public final class ComposeOrderPaymentAddressFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView errorView;

  /**
   * Private, so every instance comes from bind with all four views already known to be non-null.
   */
  private ComposeOrderPaymentAddressFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView hintView, @NonNull RecyclerView recyclerView, @NonNull TextView errorView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.hintView = hintView;
    this.recyclerView = recyclerView;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderPaymentAddressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderPaymentAddressFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards, so bind sees this layout's root
    // rather than the parent; passing true with a null parent throws.
    View root = inflater.inflate(R.layout.compose_order_payment_address_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderPaymentAddressFragmentBinding bind(@NonNull View rootView) {
    // If titleView and hintView resolve but recyclerView is absent, the message names recyclerView
    // and errorView is not looked up.
    TextView titleView = rootView.findViewById(R.id.titleView);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleView));
    }
    TextView hintView = rootView.findViewById(R.id.hintView);
    if (hintView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.hintView));
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    TextView errorView = rootView.findViewById(R.id.errorView);
    if (errorView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.errorView));
    }
    // Throws ClassCastException if the root handed to bind is not a LinearLayout.
    return new ComposeOrderPaymentAddressFragmentBinding((LinearLayout) rootView, titleView, hintView, recyclerView, errorView);
  }
}
