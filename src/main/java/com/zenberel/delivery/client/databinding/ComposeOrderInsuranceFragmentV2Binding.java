// Generated-style view binding for res/layout/compose_order_insurance_fragment_v2.xml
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

public final class ComposeOrderInsuranceFragmentV2Binding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; getRoot returns it with that type once the cast in bind has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView templatesList;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView conditionsView;

  /**
   * Plain View type, so whatever widget carries this ID is accepted.
   */
  @NonNull
  public final View bottomPadding;

  private ComposeOrderInsuranceFragmentV2Binding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView templatesList, @NonNull TextView amountView, @NonNull TextView errorView, @NonNull TextView conditionsView, @NonNull View bottomPadding) {
    this.rootView = rootView;
    this.templatesList = templatesList;
    this.amountView = amountView;
    this.errorView = errorView;
    this.conditionsView = conditionsView;
    this.bottomPadding = bottomPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderInsuranceFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderInsuranceFragmentV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the returned root as this layout's own root; attachToParent
    // true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.compose_order_insurance_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderInsuranceFragmentV2Binding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress, so when a break leaves the block it still names the
    // missing view.
    int id;
    missingId: {
      id = R.id.templatesList;
      // Lookups follow field order: if templatesList, amountView and errorView resolve but
      // conditionsView does not, the message names conditionsView and bottomPadding is never
      // searched.
      RecyclerView templatesList = rootView.findViewById(id);
      if (templatesList == null) {
        break missingId;
      }

      id = R.id.amountView;
      TextView amountView = rootView.findViewById(id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.conditionsView;
      TextView conditionsView = rootView.findViewById(id);
      if (conditionsView == null) {
        break missingId;
      }

      id = R.id.bottomPadding;
      View bottomPadding = rootView.findViewById(id);
      if (bottomPadding == null) {
        break missingId;
      }

      // The only exit from the block that skips the throw below; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new ComposeOrderInsuranceFragmentV2Binding((ConstraintLayout) rootView, templatesList, amountView, errorView, conditionsView, bottomPadding);
    }
    // Reached only after a break; getResourceName expands id into the resource's full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
