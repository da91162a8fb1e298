// Generated-style view binding for res/layout/fragment_rearrange_address.xml
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/**
 * Holds the ConstraintLayout root of fragment_rearrange_address with its title, subtitle and
 * RecyclerView. The private constructor leaves bind as the only way to get an instance.
 */
public final class FragmentRearrangeAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRearrangeAddressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRearrangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRearrangeAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it afterwards only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rearrange_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRearrangeAddressBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so when a lookup fails it still names that view for
    // the message below.
    int id;
    // A break leaves the labeled block, skipping the return and reaching the throw. For example,
    // with titleView found and subtitleView missing, id is R.id.subtitleView and the message names
    // subtitleView.
    missingId: {
      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentRearrangeAddressBinding((ConstraintLayout) rootView, titleView, subtitleView, recyclerView);
    }
    // getResourceName turns the integer ID into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
