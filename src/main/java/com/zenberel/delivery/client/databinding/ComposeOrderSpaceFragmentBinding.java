/*
 * Binds a LinearLayout root that holds two views with ids marginStart and space, typed only as
 * View so any class may carry those ids. Both inflate paths end in bind. bind resolves the two ids
 * in order, throws a NullPointerException naming the first absent one, and then casts the root.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout compose_order_space_fragment, as the generated one. */
public final class ComposeOrderSpaceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View fields, so callers reach only View methods, such as visibility or layout params,
   * without casting.
   */
  @NonNull
  public final View marginStart;

  @NonNull
  public final View space;

  private ComposeOrderSpaceFragmentBinding(@NonNull LinearLayout rootView, @NonNull View marginStart, @NonNull View space) {
    this.rootView = rootView;
    this.marginStart = marginStart;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderSpaceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root by hand. With attachToParent false, the parent still
   * supplies layout params but the view is not added to it.
   */
  @NonNull
  public static ComposeOrderSpaceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_order_space_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderSpaceFragmentBinding bind(@NonNull View rootView) {
    View marginStart = rootView.findViewById(R.id.marginStart);
    if (marginStart == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.marginStart));
    }
    View space = rootView.findViewById(R.id.space);
    if (space == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.space));
    }
    // If both marginStart and space are found but the root is not a LinearLayout, the cast here
    // throws ClassCastException.
    return new ComposeOrderSpaceFragmentBinding((LinearLayout) rootView, marginStart, space);
  }
}
