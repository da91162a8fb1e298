// Generated-style view binding for res/layout/compose_order_insurance_fragment.xml
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zenberel.delivery.client.R;
import ru.mibetec.base.ui.views.TextInputEditTextPlus;

public final class ComposeOrderInsuranceFragmentBinding implements ViewBinding {
  /**
   * Typed as LinearLayout and exposed through getRoot; bind casts to this type only after all
   * children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout amountLayout;

  /**
   * Typed as TextInputEditTextPlus, so the view with this ID must be that class or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextInputEditTextPlus amount;

  @NonNull
  public final LinearLayout insuranceWarningLinearLayout;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView description;

  /**
   * Declared as plain View, so any widget type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View bottomPadding;

  private ComposeOrderInsuranceFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout amountLayout, @NonNull TextInputEditTextPlus amount, @NonNull LinearLayout insuranceWarningLinearLayout, @NonNull TextView warningText, @NonNull TextView description, @NonNull View bottomPadding) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.amount = amount;
    this.insuranceWarningLinearLayout = insuranceWarningLinearLayout;
    this.warningText = warningText;
    this.description = description;
    this.bottomPadding = bottomPadding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeOrderInsuranceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderInsuranceFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind gets this layout's root rather than the
    // parent; true with a null parent throws here.
    View root = inflater.inflate(R.layout.compose_order_insurance_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeOrderInsuranceFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID most recently tried, so after a break it names the view that was missing.
    int id;
    // Leaving this labelled block by break means a lookup failed. The only other exit is the
    // return at its end, so code after the block runs only on a miss.
    missingId: {
      id = R.id.amountLayout;
      // Lookups run in field order. With amountLayout and amount present but
      // insuranceWarningLinearLayout missing, id stays at R.id.insuranceWarningLinearLayout and
      // the remaining three IDs are never searched.
      TextInputLayout amountLayout = rootView.findViewById(id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amount;
      TextInputEditTextPlus amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.insuranceWarningLinearLayout;
      LinearLayout insuranceWarningLinearLayout = rootView.findViewById(id);
      if (insuranceWarningLinearLayout == null) {
        break missingId;
      }

      id = R.id.warningText;
      TextView warningText = rootView.findViewById(id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.bottomPadding;
      View bottomPadding = rootView.findViewById(id);
      if (bottomPadding == null) {
        break missingId;
      }

      return new ComposeOrderInsuranceFragmentBinding((LinearLayout) rootView, amountLayout, amount, insuranceWarningLinearLayout, warningText, description, bottomPadding);
    }
    // One shared failure path builds the message from id; getResourceName turns it into the
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
