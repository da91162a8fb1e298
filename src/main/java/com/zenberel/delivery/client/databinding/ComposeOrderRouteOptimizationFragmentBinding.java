/*
 * Holds typed references to the title, subtitle and SwitchCompat toggle of the route-optimization
 * block, with a ConstraintLayout root. Both inflate overloads end in bind, which looks up the
 * three ids in order and throws a NullPointerException naming the first absent one. Only then does
 * it build the binding through the private constructor, and the references stay fixed afterwards.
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

/** View binding of layout compose_order_route_optimization_fragment, as the generated one. */
public final class ComposeOrderRouteOptimizationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Typed as SwitchCompat, so the view under R.id.toggle must be that class or a subclass. A plain
   * android.widget.Switch is not a SwitchCompat and would make the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat toggle;

  private ComposeOrderRouteOptimizationFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull SwitchCompat toggle) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderRouteOptimizationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. attachToParent true needs a non-null
   * parent, since addView is called on it directly.
   */
  @NonNull
  public static ComposeOrderRouteOptimizationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compose_order_route_optimization_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderRouteOptimizationFragmentBinding bind(@NonNull View rootView) {
    TextView title = rootView.findViewById(R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    }
    TextView subtitle = rootView.findViewById(R.id.subtitle);
    if (subtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle));
    }
    SwitchCompat toggle = rootView.findViewById(R.id.toggle);
    if (toggle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toggle));
    }
    // The root is cast last, after the three child lookups have succeeded, so a wrong root class
    // shows up as ClassCastException rather than NullPointerException.
    return new ComposeOrderRouteOptimizationFragmentBinding((ConstraintLayout) rootView, title, subtitle, toggle);
  }
}
