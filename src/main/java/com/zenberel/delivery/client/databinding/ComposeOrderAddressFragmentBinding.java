/*
 * Collects typed references to the 44 child views of the compose_order_address_fragment layout,
 * plus its LinearLayout root. Callers use them to fill and read one order point's address, phone,
 * time, courier instruction and extra-detail views without repeated lookups. The only way to get
 * an instance is through bind, reached directly or after inflate. bind looks up each ID under the
 * root in declaration order and throws NullPointerException naming the first one absent, so every
 * public field of a returned binding is non-null. The binding stores references only and attaches
 * no listeners, so text, visibility and switch state are owned by the calling code.
 */
package com.zenberel.delivery.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.ui.utils.expandable.ExpandableContainer;
import ru.mibetec.base.ui.views.TextInputEditTextPlus;

/** View binding of layout compose_order_address_fragment, as the generated one. */
public final class ComposeOrderAddressFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view handed to bind, cast to LinearLayout at the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor, so a binding always points at
   * the views of the single hierarchy it was built from. A new inflation needs a new binding.
   */
  @NonNull
  public final TextView pointNumberView;

  @NonNull
  public final TextView pointHeaderView;

  /**
   * Typed as the project's ExpandableContainer, so the layout must use that class or a subclass
   * under this ID. Any other class fails with ClassCastException at its lookup in bind, not with
   * the NullPointerException used for missing IDs.
   */
  @NonNull
  public final ExpandableContainer addressBlockContainer;

  /**
   * The TextInputLayout and its edit text are bound by separate IDs. bind does not check that
   * addressEditText sits inside addressInputLayout, only that both exist under the root.
   */
  @NonNull
  public final TextInputLayout addressInputLayout;

  /**
   * TextInputEditTextPlus comes from an external base library. Here only its presence and class
   * under the ID are checked.
   */
  @NonNull
  public final TextInputEditTextPlus addressEditText;

  /**
   * Declared as ImageView, like chooseOnMapButton, selectPhoneFromContactsButton and
   * dateTimeButton. Callers get ImageView methods such as setImageResource without a cast, and any
   * click handling is set on these references by the caller.
   */
  @NonNull
  public final ImageView currentPositionButton;

  @NonNull
  public final ImageView chooseOnMapButton;

  /**
   * entranceDetailsContainer and its three TextViews are four independent lookups. Hiding the
   * container hides the three views only if the layout nests them inside it.
   */
  @NonNull
  public final LinearLayout entranceDetailsContainer;

  @NonNull
  public final TextView entranceView;

  @NonNull
  public final TextView floorView;

  @NonNull
  public final TextView apartmentView;

  /**
   * etaCl is a LinearLayout, and etaTextView is looked up on its own. Hiding one does not hide the
   * other unless the layout places the text view inside etaCl.
   */
  @NonNull
  public final LinearLayout etaCl;

  @NonNull
  public final TextView etaTextView;

  /**
   * This pair follows the same split as the address and phone fields: an input layout and an edit
   * text, each under its own ID.
   */
  @NonNull
  public final TextInputLayout invisibleMileNavigationInstructionsInputLayout;

  @NonNull
  public final TextInputEditTextPlus invisibleMileNavigationInstructionsEditText;

  /**
   * phoneInputLayout and phoneEditText are bound separately, like the address pair.
   * selectPhoneFromContactsButton is a third independent lookup.
   */
  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final TextInputEditTextPlus phoneEditText;

  @NonNull
  public final ImageView selectPhoneFromContactsButton;

  @NonNull
  public final LinearLayout dateTimeContainer;

  @NonNull
  public final TextView dateTimeHintView;

  @NonNull
  public final TextView dateTimeView;

  @NonNull
  public final ImageView dateTimeButton;

  /**
   * timeErrorView is a plain TextView, not the error line of a TextInputLayout. Showing or
   * clearing it is done on this view directly.
   */
  @NonNull
  public final TextView timeErrorView;

  /**
   * The ten views from courierInstructionsHeader to courierInstructionsDeleteClickArea form one
   * group. Header and details are separate LinearLayouts, each looked up by its own ID.
   */
  @NonNull
  public final LinearLayout courierInstructionsHeader;

  @NonNull
  public final TextView courierInstructionsTitleView;

  @NonNull
  public final TextView courierInstructionsDescription;

  @NonNull
  public final TextView courierInstructionErrorView;

  @NonNull
  public final LinearLayout courierInstructionsDetails;

  @NonNull
  public final TextView courierInstructionMoneyAmountView;

  @NonNull
  public final TextView courierInstructionCardNumberView;

  @NonNull
  public final TextView courierInstructionCommentView;

  @NonNull
  public final TextView courierInstructionDeleteView;

  /**
   * Bound separately from courierInstructionDeleteView. bind requires both IDs to be present and
   * does not check whether one sits inside the other.
   */
  @NonNull
  public final FrameLayout courierInstructionsDeleteClickArea;

  /**
   * Another ExpandableContainer. As with addressBlockContainer, bind only checks that a view of
   * this class exists under the ID.
   */
  @NonNull
  public final ExpandableContainer additionalDetailsContainer;

  @NonNull
  public final TextView additionalDetailsTitleView;

  @NonNull
  public final TextInputLayout contactPersonInputLayout;

  @NonNull
  public final TextInputEditTextPlus contactPersonEditText;

  /**
   * clientOrderIdInputLayout and clientOrderIdEditText, like the contactPerson pair above, are two
   * independent lookups of a TextInputLayout and a TextInputEditTextPlus.
   */
  @NonNull
  public final TextInputLayout clientOrderIdInputLayout;

  @NonNull
  public final TextInputEditTextPlus clientOrderIdEditText;

  @NonNull
  public final LinearLayout contactlessDeliveryContainer;

  @NonNull
  public final TextView contactlessDeliveryLabelView;

  /**
   * A SwitchCompat. A platform Switch under this ID would fail the cast at its lookup in bind.
   */
  @NonNull
  public final SwitchCompat contactlessDeliverySwitch;

  /**
   * removeAddressFl and removeAddressView are the last two lookups in bind, so a layout missing
   * either one is reported only after all 42 earlier checks pass.
   */
  @NonNull
  public final FrameLayout removeAddressFl;

  @NonNull
  public final TextView removeAddressView;

  /**
   * Private, taking 45 arguments in the same order as the fields. Many arguments share a type
   * (TextView, TextInputLayout, TextInputEditTextPlus, ImageView), so swapping two in the call at
   * the end of bind would compile and silently bind the wrong views.
   */
  private ComposeOrderAddressFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView pointNumberView, @NonNull TextView pointHeaderView, @NonNull ExpandableContainer addressBlockContainer, @NonNull TextInputLayout addressInputLayout, @NonNull TextInputEditTextPlus addressEditText, @NonNull ImageView currentPositionButton, @NonNull ImageView chooseOnMapButton, @NonNull LinearLayout entranceDetailsContainer, @NonNull TextView entranceView, @NonNull TextView floorView, @NonNull TextView apartmentView, @NonNull LinearLayout etaCl, @NonNull TextView etaTextView, @NonNull TextInputLayout invisibleMileNavigationInstructionsInputLayout, @NonNull TextInputEditTextPlus invisibleMileNavigationInstructionsEditText, @NonNull TextInputLayout phoneInputLayout, @NonNull TextInputEditTextPlus phoneEditText, @NonNull ImageView selectPhoneFromContactsButton, @NonNull LinearLayout dateTimeContainer, @NonNull TextView dateTimeHintView, @NonNull TextView dateTimeView, @NonNull ImageView dateTimeButton, @NonNull TextView timeErrorView, @NonNull LinearLayout courierInstructionsHeader, @NonNull TextView courierInstructionsTitleView, @NonNull TextView courierInstructionsDescription, @NonNull TextView courierInstructionErrorView, @NonNull LinearLayout courierInstructionsDetails, @NonNull TextView courierInstructionMoneyAmountView, @NonNull TextView courierInstructionCardNumberView, @NonNull TextView courierInstructionCommentView, @NonNull TextView courierInstructionDeleteView, @NonNull FrameLayout courierInstructionsDeleteClickArea, @NonNull ExpandableContainer additionalDetailsContainer, @NonNull TextView additionalDetailsTitleView, @NonNull TextInputLayout contactPersonInputLayout, @NonNull TextInputEditTextPlus contactPersonEditText, @NonNull TextInputLayout clientOrderIdInputLayout, @NonNull TextInputEditTextPlus clientOrderIdEditText, @NonNull LinearLayout contactlessDeliveryContainer, @NonNull TextView contactlessDeliveryLabelView, @NonNull SwitchCompat contactlessDeliverySwitch, @NonNull FrameLayout removeAddressFl, @NonNull TextView removeAddressView) {
    this.rootView = rootView;
    this.pointNumberView = pointNumberView;
    this.pointHeaderView = pointHeaderView;
    this.addressBlockContainer = addressBlockContainer;
    this.addressInputLayout = addressInputLayout;
    this.addressEditText = addressEditText;
    this.currentPositionButton = currentPositionButton;
    this.chooseOnMapButton = chooseOnMapButton;
    this.entranceDetailsContainer = entranceDetailsContainer;
    this.entranceView = entranceView;
    this.floorView = floorView;
    this.apartmentView = apartmentView;
    this.etaCl = etaCl;
    this.etaTextView = etaTextView;
    this.invisibleMileNavigationInstructionsInputLayout = invisibleMileNavigationInstructionsInputLayout;
    this.invisibleMileNavigationInstructionsEditText = invisibleMileNavigationInstructionsEditText;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneEditText = phoneEditText;
    this.selectPhoneFromContactsButton = selectPhoneFromContactsButton;
    this.dateTimeContainer = dateTimeContainer;
    this.dateTimeHintView = dateTimeHintView;
    this.dateTimeView = dateTimeView;
    this.dateTimeButton = dateTimeButton;
    this.timeErrorView = timeErrorView;
    this.courierInstructionsHeader = courierInstructionsHeader;
    this.courierInstructionsTitleView = courierInstructionsTitleView;
    this.courierInstructionsDescription = courierInstructionsDescription;
    this.courierInstructionErrorView = courierInstructionErrorView;
    this.courierInstructionsDetails = courierInstructionsDetails;
    this.courierInstructionMoneyAmountView = courierInstructionMoneyAmountView;
    this.courierInstructionCardNumberView = courierInstructionCardNumberView;
    this.courierInstructionCommentView = courierInstructionCommentView;
    this.courierInstructionDeleteView = courierInstructionDeleteView;
    this.courierInstructionsDeleteClickArea = courierInstructionsDeleteClickArea;
    this.additionalDetailsContainer = additionalDetailsContainer;
    this.additionalDetailsTitleView = additionalDetailsTitleView;
    this.contactPersonInputLayout = contactPersonInputLayout;
    this.contactPersonEditText = contactPersonEditText;
    this.clientOrderIdInputLayout = clientOrderIdInputLayout;
    this.clientOrderIdEditText = clientOrderIdEditText;
    this.contactlessDeliveryContainer = contactlessDeliveryContainer;
    this.contactlessDeliveryLabelView = contactlessDeliveryLabelView;
    this.contactlessDeliverySwitch = contactlessDeliverySwitch;
    this.removeAddressFl = removeAddressFl;
    this.removeAddressView = removeAddressView;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout for callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's XML layout parameters have no parent to be generated
   * against and are not applied. Prefer the three-argument form when the container is known.
   */
  @NonNull
  public static ComposeOrderAddressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeOrderAddressFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the return value is the inflated root rather than the parent.
    // The parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.compose_order_address_fragment, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws NullPointerException at addView, after the layout is
      // already inflated.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID still throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view inflated elsewhere, as long as it is a LinearLayout whose subtree contains
   * all 44 IDs.
   */
  @NonNull
  public static ComposeOrderAddressFragmentBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants. If an ID occurs twice, the first match
    // in its traversal is bound and the other is ignored.
    TextView pointNumberView = rootView.findViewById(R.id.pointNumberView);
    if (pointNumberView == null) {
      // getResourceName maps the integer ID back to its package:id/name form so the message names
      // the missing view. For example, the message ends in id/pointNumberView when this first
      // check fails.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pointNumberView));
    }
    TextView pointHeaderView = rootView.findViewById(R.id.pointHeaderView);
    if (pointHeaderView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pointHeaderView));
    }
    ExpandableContainer addressBlockContainer = rootView.findViewById(R.id.addressBlockContainer);
    if (addressBlockContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addressBlockContainer));
    }
    TextInputLayout addressInputLayout = rootView.findViewById(R.id.addressInputLayout);
    if (addressInputLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addressInputLayout));
    }
    TextInputEditTextPlus addressEditText = rootView.findViewById(R.id.addressEditText);
    if (addressEditText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addressEditText));
    }
    ImageView currentPositionButton = rootView.findViewById(R.id.currentPositionButton);
    if (currentPositionButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.currentPositionButton));
    }
    ImageView chooseOnMapButton = rootView.findViewById(R.id.chooseOnMapButton);
    if (chooseOnMapButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chooseOnMapButton));
    }
    LinearLayout entranceDetailsContainer = rootView.findViewById(R.id.entranceDetailsContainer);
    if (entranceDetailsContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.entranceDetailsContainer));
    }
    TextView entranceView = rootView.findViewById(R.id.entranceView);
    if (entranceView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.entranceView));
    }
    TextView floorView = rootView.findViewById(R.id.floorView);
    if (floorView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.floorView));
    }
    TextView apartmentView = rootView.findViewById(R.id.apartmentView);
    if (apartmentView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.apartmentView));
    }
    LinearLayout etaCl = rootView.findViewById(R.id.etaCl);
    if (etaCl == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.etaCl));
    }
    TextView etaTextView = rootView.findViewById(R.id.etaTextView);
    if (etaTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.etaTextView));
    }
    TextInputLayout invisibleMileNavigationInstructionsInputLayout = rootView.findViewById(R.id.invisibleMileNavigationInstructionsInputLayout);
    if (invisibleMileNavigationInstructionsInputLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.invisibleMileNavigationInstructionsInputLayout));
    }
    TextInputEditTextPlus invisibleMileNavigationInstructionsEditText = rootView.findViewById(R.id.invisibleMileNavigationInstructionsEditText);
    if (invisibleMileNavigationInstructionsEditText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.invisibleMileNavigationInstructionsEditText));
    }
    TextInputLayout phoneInputLayout = rootView.findViewById(R.id.phoneInputLayout);
    if (phoneInputLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.phoneInputLayout));
    }
    TextInputEditTextPlus phoneEditText = rootView.findViewById(R.id.phoneEditText);
    if (phoneEditText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.phoneEditText));
    }
    ImageView selectPhoneFromContactsButton = rootView.findViewById(R.id.selectPhoneFromContactsButton);
    if (selectPhoneFromContactsButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selectPhoneFromContactsButton));
    }
    LinearLayout dateTimeContainer = rootView.findViewById(R.id.dateTimeContainer);
    if (dateTimeContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dateTimeContainer));
    }
    TextView dateTimeHintView = rootView.findViewById(R.id.dateTimeHintView);
    if (dateTimeHintView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dateTimeHintView));
    }
    TextView dateTimeView = rootView.findViewById(R.id.dateTimeView);
    if (dateTimeView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dateTimeView));
    }
    ImageView dateTimeButton = rootView.findViewById(R.id.dateTimeButton);
    if (dateTimeButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dateTimeButton));
    }
    TextView timeErrorView = rootView.findViewById(R.id.timeErrorView);
    if (timeErrorView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.timeErrorView));
    }
    LinearLayout courierInstructionsHeader = rootView.findViewById(R.id.courierInstructionsHeader);
    if (courierInstructionsHeader == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionsHeader));
    }
    TextView courierInstructionsTitleView = rootView.findViewById(R.id.courierInstructionsTitleView);
    if (courierInstructionsTitleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionsTitleView));
    }
    TextView courierInstructionsDescription = rootView.findViewById(R.id.courierInstructionsDescription);
    if (courierInstructionsDescription == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionsDescription));
    }
    TextView courierInstructionErrorView = rootView.findViewById(R.id.courierInstructionErrorView);
    if (courierInstructionErrorView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionErrorView));
    }
    LinearLayout courierInstructionsDetails = rootView.findViewById(R.id.courierInstructionsDetails);
    if (courierInstructionsDetails == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionsDetails));
    }
    TextView courierInstructionMoneyAmountView = rootView.findViewById(R.id.courierInstructionMoneyAmountView);
    if (courierInstructionMoneyAmountView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionMoneyAmountView));
    }
    TextView courierInstructionCardNumberView = rootView.findViewById(R.id.courierInstructionCardNumberView);
    if (courierInstructionCardNumberView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionCardNumberView));
    }
    TextView courierInstructionCommentView = rootView.findViewById(R.id.courierInstructionCommentView);
    if (courierInstructionCommentView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionCommentView));
    }
    TextView courierInstructionDeleteView = rootView.findViewById(R.id.courierInstructionDeleteView);
    if (courierInstructionDeleteView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionDeleteView));
    }
    // Checked after courierInstructionDeleteView, so if the layout lacks both, the message names
    // only courierInstructionDeleteView.
    FrameLayout courierInstructionsDeleteClickArea = rootView.findViewById(R.id.courierInstructionsDeleteClickArea);
    if (courierInstructionsDeleteClickArea == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.courierInstructionsDeleteClickArea));
    }
    ExpandableContainer additionalDetailsContainer = rootView.findViewById(R.id.additionalDetailsContainer);
    if (additionalDetailsContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.additionalDetailsContainer));
    }
    TextView additionalDetailsTitleView = rootView.findViewById(R.id.additionalDetailsTitleView);
    if (additionalDetailsTitleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.additionalDetailsTitleView));
    }
    TextInputLayout contactPersonInputLayout = rootView.findViewById(R.id.contactPersonInputLayout);
    if (contactPersonInputLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contactPersonInputLayout));
    }
    TextInputEditTextPlus contactPersonEditText = rootView.findViewById(R.id.contactPersonEditText);
    if (contactPersonEditText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contactPersonEditText));
    }
    TextInputLayout clientOrderIdInputLayout = rootView.findViewById(R.id.clientOrderIdInputLayout);
    if (clientOrderIdInputLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clientOrderIdInputLayout));
    }
    TextInputEditTextPlus clientOrderIdEditText = rootView.findViewById(R.id.clientOrderIdEditText);
    if (clientOrderIdEditText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clientOrderIdEditText));
    }
    LinearLayout contactlessDeliveryContainer = rootView.findViewById(R.id.contactlessDeliveryContainer);
    if (contactlessDeliveryContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contactlessDeliveryContainer));
    }
    TextView contactlessDeliveryLabelView = rootView.findViewById(R.id.contactlessDeliveryLabelView);
    if (contactlessDeliveryLabelView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contactlessDeliveryLabelView));
    }
    // findViewById is generic, so the SwitchCompat type here is enforced by a cast on assignment.
    // A different class under this ID throws ClassCastException.
    SwitchCompat contactlessDeliverySwitch = rootView.findViewById(R.id.contactlessDeliverySwitch);
    if (contactlessDeliverySwitch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contactlessDeliverySwitch));
    }
    FrameLayout removeAddressFl = rootView.findViewById(R.id.removeAddressFl);
    if (removeAddressFl == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.removeAddressFl));
    }
    TextView removeAddressView = rootView.findViewById(R.id.removeAddressView);
    if (removeAddressView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.removeAddressView));
    }
    // The root cast runs only after all 44 lookups succeed. A root that is not a LinearLayout is
    // therefore reported with ClassCastException only once every child ID is present.
    return new ComposeOrderAddressFragmentBinding((LinearLayout) rootView, pointNumberView, pointHeaderView, addressBlockContainer, addressInputLayout, addressEditText, currentPositionButton, chooseOnMapButton, entranceDetailsContainer, entranceView, floorView, apartmentView, etaCl, etaTextView, invisibleMileNavigationInstructionsInputLayout, invisibleMileNavigationInstructionsEditText, phoneInputLayout, phoneEditText, selectPhoneFromContactsButton, dateTimeContainer, dateTimeHintView, dateTimeView, dateTimeButton, timeErrorView, courierInstructionsHeader, courierInstructionsTitleView, courierInstructionsDescription, courierInstructionErrorView, courierInstructionsDetails, courierInstructionMoneyAmountView, courierInstructionCardNumberView, courierInstructionCommentView, courierInstructionDeleteView, courierInstructionsDeleteClickArea, additionalDetailsContainer, additionalDetailsTitleView, contactPersonInputLayout, contactPersonEditText, clientOrderIdInputLayout, clientOrderIdEditText, contactlessDeliveryContainer, contactlessDeliveryLabelView, contactlessDeliverySwitch, removeAddressFl, removeAddressView);
  }
}
