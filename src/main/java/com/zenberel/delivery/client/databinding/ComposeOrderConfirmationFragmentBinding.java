/*
 * Holds typed references to the views of the order confirmation layout so callers skip repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind resolves
 * eight child views by ID and fails fast on the first one missing. The resulting object keeps the
 * root and those children as final fields.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout compose_order_confirmation_fragment, as the generated one. */
public final class ComposeOrderConfirmationFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which hands it back typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView orderInfoRecyclerView;

  @NonNull
  public final TextView agreementTextView;

  @NonNull
  public final LinearLayout bottomToolbar;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ProgressBar continueProgress;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Private so instances come only from bind, which has already null-checked every argument.
   */
  private ComposeOrderConfirmationFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView orderInfoRecyclerView, @NonNull TextView agreementTextView, @NonNull LinearLayout bottomToolbar, @NonNull TextView priceTextView, @NonNull Button continueButton, @NonNull ProgressBar continueProgress, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.orderInfoRecyclerView = orderInfoRecyclerView;
    this.agreementTextView = agreementTextView;
    this.bottomToolbar = bottomToolbar;
    this.priceTextView = priceTextView;
    this.continueButton = continueButton;
    this.continueProgress = continueProgress;
    this.loadingView = loadingView;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout; the cast in bind guarantees
   * the root has that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches afterwards by hand, so bind receives this layout's
    // own root rather than the parent, which LayoutInflater would return if it attached directly;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.compose_order_confirmation_fragment, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderConfirmationFragmentBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first missing view: with toolbar present but
    // orderInfoRecyclerView absent, the exception names orderInfoRecyclerView and nothing after it
    // is searched.
    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    RecyclerView orderInfoRecyclerView = rootView.findViewById(R.id.orderInfoRecyclerView);
    if (orderInfoRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.orderInfoRecyclerView));
    }
    TextView agreementTextView = rootView.findViewById(R.id.agreementTextView);
    if (agreementTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.agreementTextView));
    }
    LinearLayout bottomToolbar = rootView.findViewById(R.id.bottomToolbar);
    if (bottomToolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bottomToolbar));
    }
    TextView priceTextView = rootView.findViewById(R.id.priceTextView);
    if (priceTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.priceTextView));
    }
    Button continueButton = rootView.findViewById(R.id.continueButton);
    if (continueButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.continueButton));
    }
    ProgressBar continueProgress = rootView.findViewById(R.id.continueProgress);
    if (continueProgress == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.continueProgress));
    }
    ProgressBar loadingView = rootView.findViewById(R.id.loadingView);
    if (loadingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loadingView));
    }
    // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
    return new ComposeOrderConfirmationFragmentBinding((ConstraintLayout) rootView, toolbar, orderInfoRecyclerView, agreementTextView, bottomToolbar, priceTextView, continueButton, continueProgress, loadingView);
  }
}
