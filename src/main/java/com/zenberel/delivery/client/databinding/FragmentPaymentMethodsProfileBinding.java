/*
 * Gives typed access to layout fragment_payment_methods_profile: a LinearLayout root with a title
 * TextView, an edit/done TextView, a RecyclerView and an add Button. inflate creates the tree and
 * hands its root to bind. bind finds each child by ID and either returns a binding with all fields
 * set or throws a NullPointerException naming the first missing ID.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/** View binding of layout fragment_payment_methods_profile, as the generated one. */
public final class FragmentPaymentMethodsProfileBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView editDoneTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button addButton;

  private FragmentPaymentMethodsProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView, @NonNull TextView editDoneTextView, @NonNull RecyclerView recyclerView, @NonNull Button addButton) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.editDoneTextView = editDoneTextView;
    this.recyclerView = recyclerView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMethodsProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMethodsProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from it. The add below runs
    // only on request, and when attachToParent is true parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_payment_methods_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMethodsProfileBinding bind(@NonNull View rootView) {
    // Lookups run in field order. When several views are missing, the exception names the earliest
    // one, so titleTextView is reported before addButton.
    TextView titleTextView = rootView.findViewById(R.id.titleTextView);
    if (titleTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleTextView));
    }
    TextView editDoneTextView = rootView.findViewById(R.id.editDoneTextView);
    if (editDoneTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.editDoneTextView));
    }
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
    }
    // findViewById is generic, so a view with ID addButton that is not a Button fails the implied
    // cast with ClassCastException instead of returning null.
    Button addButton = rootView.findViewById(R.id.addButton);
    if (addButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addButton));
    }
    // The cast fails with ClassCastException if the view given to bind is not a LinearLayout.
    return new FragmentPaymentMethodsProfileBinding((LinearLayout) rootView, titleTextView, editDoneTextView, recyclerView, addButton);
  }
}
