/*
 * Binds a ConstraintLayout row holding a title TextView and a SwitchCompat. Each inflate path
 * inflates detached, adds the root to the parent if asked, and then calls bind. bind resolves
 * titleView before switchView and throws a NullPointerException naming the first id it cannot
 * find. It builds the binding only when both are present, so its fields are never null.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout compose_order_switch_fragment, as the generated one. */
public final class ComposeOrderSwitchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * R.id.titleView is also looked up by ComposeOrderRootFragmentBinding. Lookups return the first
   * depth-first match below the given root, so binding this row on its own root keeps it from
   * picking up another layout's titleView.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final SwitchCompat switchView;

  private ComposeOrderSwitchFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull SwitchCompat switchView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_order_switch_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderSwitchFragmentBinding bind(@NonNull View rootView) {
    TextView titleView = rootView.findViewById(R.id.titleView);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleView));
    }
    SwitchCompat switchView = rootView.findViewById(R.id.switchView);
    if (switchView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.switchView));
    }
    // The root is cast after both lookups, so a root that is not a ConstraintLayout, with both
    // children present, fails here and not earlier.
    return new ComposeOrderSwitchFragmentBinding((ConstraintLayout) rootView, titleView, switchView);
  }
}
