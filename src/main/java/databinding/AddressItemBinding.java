// Generated-style view binding for res/layout/address_item.xml
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zenberel.delivery.client.R;

/**
 * Typed references to the seventeen views of address_item under a LinearLayout root, gathered once
 * by bind. Every reference is required and final, so after construction a caller can use any field
 * without a null check; a layout variant lacking one of these ids cannot be bound at all.
 */
public final class AddressItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressNumberTextView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final TextView invisibleMileNavigationInstructionsView;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView contactPersonNameTextView;

  @NonNull
  public final TextView orderIdTextView;

  @NonNull
  public final TextView orderNoteTextView;

  @NonNull
  public final TextView deliveryTimeTextView;

  @NonNull
  public final TextView revenueTextView;

  @NonNull
  public final TextView buyoutAmountTextView;

  @NonNull
  public final TextView weightTextView;

  @NonNull
  public final TextView insuranceTextView;

  /**
   * A container rather than a text, typed LinearLayout, so bind fails with ClassCastException if
   * the layout gives this id another view type.
   */
  @NonNull
  public final LinearLayout orderPaymentHereLL;

  @NonNull
  public final TextView orderPaymentHereNoteTextView;

  @NonNull
  public final LinearLayout contactlessDeliveryContainer;

  @NonNull
  public final TextView contactlessDeliveryLabel;

  /**
   * Typed as plain View, so any view kind with this id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Only bind calls this, after checking each view; the order of parameters matches the field
   * order.
   */
  private AddressItemBinding(@NonNull LinearLayout rootView, @NonNull TextView addressNumberTextView, @NonNull TextView addressTextView, @NonNull TextView invisibleMileNavigationInstructionsView, @NonNull TextView phoneTextView, @NonNull TextView contactPersonNameTextView, @NonNull TextView orderIdTextView, @NonNull TextView orderNoteTextView, @NonNull TextView deliveryTimeTextView, @NonNull TextView revenueTextView, @NonNull TextView buyoutAmountTextView, @NonNull TextView weightTextView, @NonNull TextView insuranceTextView, @NonNull LinearLayout orderPaymentHereLL, @NonNull TextView orderPaymentHereNoteTextView, @NonNull LinearLayout contactlessDeliveryContainer, @NonNull TextView contactlessDeliveryLabel, @NonNull View divider) {
    this.rootView = rootView;
    this.addressNumberTextView = addressNumberTextView;
    this.addressTextView = addressTextView;
    this.invisibleMileNavigationInstructionsView = invisibleMileNavigationInstructionsView;
    this.phoneTextView = phoneTextView;
    this.contactPersonNameTextView = contactPersonNameTextView;
    this.orderIdTextView = orderIdTextView;
    this.orderNoteTextView = orderNoteTextView;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.revenueTextView = revenueTextView;
    this.buyoutAmountTextView = buyoutAmountTextView;
    this.weightTextView = weightTextView;
    this.insuranceTextView = insuranceTextView;
    this.orderPaymentHereLL = orderPaymentHereLL;
    this.orderPaymentHereNoteTextView = orderPaymentHereNoteTextView;
    this.contactlessDeliveryContainer = contactlessDeliveryContainer;
    this.contactlessDeliveryLabel = contactlessDeliveryLabel;
    this.divider = divider;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers can use it as one without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the root gets no layout parameters
   * from the XML.
   */
  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent build layout parameters for the root
    // without adding it; attaching is done below so bind still receives the root itself.
    View root = inflater.inflate(R.layout.address_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Every lookup that fails breaks out of this labelled block, skipping the return and falling
    // through to the exception below.
    missingId: {
      id = R.id.addressNumberTextView;
      // findViewById searches the root and all its descendants, so the view need not be a direct
      // child of the root.
      TextView addressNumberTextView = rootView.findViewById(id);
      if (addressNumberTextView == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = rootView.findViewById(id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.invisibleMileNavigationInstructionsView;
      TextView invisibleMileNavigationInstructionsView = rootView.findViewById(id);
      if (invisibleMileNavigationInstructionsView == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = rootView.findViewById(id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.contactPersonNameTextView;
      TextView contactPersonNameTextView = rootView.findViewById(id);
      if (contactPersonNameTextView == null) {
        break missingId;
      }

      id = R.id.orderIdTextView;
      TextView orderIdTextView = rootView.findViewById(id);
      if (orderIdTextView == null) {
        break missingId;
      }

      id = R.id.orderNoteTextView;
      TextView orderNoteTextView = rootView.findViewById(id);
      if (orderNoteTextView == null) {
        break missingId;
      }

      id = R.id.deliveryTimeTextView;
      TextView deliveryTimeTextView = rootView.findViewById(id);
      if (deliveryTimeTextView == null) {
        break missingId;
      }

      id = R.id.revenueTextView;
      TextView revenueTextView = rootView.findViewById(id);
      if (revenueTextView == null) {
        break missingId;
      }

      id = R.id.buyoutAmountTextView;
      TextView buyoutAmountTextView = rootView.findViewById(id);
      if (buyoutAmountTextView == null) {
        break missingId;
      }

      id = R.id.weightTextView;
      TextView weightTextView = rootView.findViewById(id);
      if (weightTextView == null) {
        break missingId;
      }

      id = R.id.insuranceTextView;
      TextView insuranceTextView = rootView.findViewById(id);
      if (insuranceTextView == null) {
        break missingId;
      }

      // Checks stop at the first missing id, so only one absence is reported even if several views
      // are missing.
      id = R.id.orderPaymentHereLL;
      LinearLayout orderPaymentHereLL = rootView.findViewById(id);
      if (orderPaymentHereLL == null) {
        break missingId;
      }

      id = R.id.orderPaymentHereNoteTextView;
      TextView orderPaymentHereNoteTextView = rootView.findViewById(id);
      if (orderPaymentHereNoteTextView == null) {
        break missingId;
      }

      id = R.id.contactlessDeliveryContainer;
      LinearLayout contactlessDeliveryContainer = rootView.findViewById(id);
      if (contactlessDeliveryContainer == null) {
        break missingId;
      }

      id = R.id.contactlessDeliveryLabel;
      TextView contactlessDeliveryLabel = rootView.findViewById(id);
      if (contactlessDeliveryLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // All lookups succeeded; the root itself is cast to LinearLayout, which throws
      // ClassCastException if address_item's root is another type.
      return new AddressItemBinding((LinearLayout) rootView, addressNumberTextView, addressTextView, invisibleMileNavigationInstructionsView, phoneTextView, contactPersonNameTextView, orderIdTextView, orderNoteTextView, deliveryTimeTextView, revenueTextView, buyoutAmountTextView, weightTextView, insuranceTextView, orderPaymentHereLL, orderPaymentHereNoteTextView, contactlessDeliveryContainer, contactlessDeliveryLabel, divider);
    }
    // getResourceName gives the full package:type/name of the missing id, so the message names the
    // view, e.g. ending in ":id/divider" when the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time, before any field is used; callers get no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
