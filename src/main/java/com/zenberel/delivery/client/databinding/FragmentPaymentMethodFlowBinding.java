/*
 * Gives typed access to the views of layout fragment_payment_method_flow. The inflate overloads
 * create the view tree and pass its root to bind. bind looks up a FrameLayout with ID rootView, a
 * ProgressBar and a caption TextView, and throws a NullPointerException naming the first ID it
 * cannot find. A returned binding therefore has every field set, and the fields never change after
 * construction.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout fragment_payment_method_flow, as the generated one. */
public final class FragmentPaymentMethodFlowBinding implements ViewBinding {
  /**
   * The root handed to bind, which getRoot returns. It is separate from the public rootView field,
   * which holds whatever the lookup of ID rootView finds inside it.
   */
  @NonNull
  private final FrameLayout rootView_;

  /**
   * If the layout's root itself carries ID rootView, findViewById matches the root before its
   * children, so this field and rootView_ are the same view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressViewCaption;

  private FragmentPaymentMethodFlowBinding(@NonNull FrameLayout rootView_, @NonNull FrameLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView progressViewCaption) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressViewCaption = progressViewCaption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentPaymentMethodFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // without adding the view. The view is added next only on request, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_payment_method_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodFlowBinding bind(@NonNull View rootView_) {
    FrameLayout rootView = rootView_.findViewById(R.id.rootView);
    if (rootView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.rootView));
    }
    ProgressBar progressBar = rootView_.findViewById(R.id.progressBar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.progressBar));
    }
    TextView progressViewCaption = rootView_.findViewById(R.id.progressViewCaption);
    if (progressViewCaption == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView_.getResources().getResourceName(R.id.progressViewCaption));
    }
    // The cast throws ClassCastException when the view given to bind is not a FrameLayout.
    return new FragmentPaymentMethodFlowBinding((FrameLayout) rootView_, rootView, progressBar, progressViewCaption);
  }
}
