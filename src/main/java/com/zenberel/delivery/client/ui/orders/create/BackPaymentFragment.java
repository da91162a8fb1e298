/*
 * Lets the user pick a back-payment method and, where needed, type its details, for one step of
 * building an order. getInstance packs the step id, the method's ordinal and the details into the
 * arguments, and onCreateView reads them back before building the radio buttons. Checking a button
 * goes through RadioButtonWatcher to setSelectedMethod, which shows or hides the details field.
 * The OK menu item checks the input, hands a field map and the step id to the hosting
 * OrderManager, then navigates back.
 */
package com.zenberel.delivery.client.ui.orders.create;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.User;
import com.zenberel.delivery.client.model.order.BackPaymentMethod;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.alerts.Icon;
import com.zenberel.delivery.client.ui.alerts.MessageBox;
import com.zenberel.utils.DIP;

import java.util.HashMap;
import java.util.Map;

public class BackPaymentFragment extends BaseFragment {

    /**
     * Argument keys shared by getInstance, onCreateView and onOptionsItemSelected.
     */
    private static final String BACKPAYMENT_METHOD = "BACKPAYMENT_METHOD";
    private static final String BACKPAYMENT_DETAILS = "BACKPAYMENT_DETAILS";
    private static final String STEP_ID = "STEP_ID";

    private EditText backpaymentEditText;
    private RadioGroup radioGroup;
    /**
     * Null until set from the arguments or by a checked radio button, and OK refuses to proceed
     * while it is null.
     */
    private BackPaymentMethod selectedMethod;

    /**
     * The method is stored as its ordinal and turned back into a constant by index in
     * onCreateView, so both depend on the same enum order. A null method or null details leaves
     * that key out, which onCreateView treats as "nothing preset".
     */
    public static BackPaymentFragment getInstance(int stepId, @Nullable BackPaymentMethod paymentMethod, @Nullable String details) {
        BackPaymentFragment fragment = new BackPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STEP_ID, stepId);
        if (paymentMethod != null) {
            bundle.putInt(BACKPAYMENT_METHOD, paymentMethod.ordinal());
        }

        if (details != null) {
            bundle.putString(BACKPAYMENT_DETAILS, details);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no onCreateOptionsMenu call and the OK item never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.backpayment_type_fragment, container, false);

        backpaymentEditText = (EditText) rootView.findViewById(R.id.backpaymentEditText);
        radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);

        // getArguments() is dereferenced without a null check, so the fragment must be created
        // through getInstance.
        if (getArguments().containsKey(BACKPAYMENT_METHOD)) {
            selectedMethod = BackPaymentMethod.values()[getArguments().getInt(BACKPAYMENT_METHOD)];
        } else {
            selectedMethod = null;
        }

        // Details are filled in before the buttons are built. If the preset method is BUYOUT or
        // COURIER, checking its button clears this text again through updateHint.
        if (getArguments().containsKey(BACKPAYMENT_DETAILS)) {
            String details = getArguments().getString(BACKPAYMENT_DETAILS);
            backpaymentEditText.setText(details);
        }

        initRadioButtons();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_ok, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.okButton) {
            // Only COURIER and BUYOUT may be confirmed with empty details; every other method needs
            // non-empty text.
            if (selectedMethod != null
                    && (selectedMethod.equals(BackPaymentMethod.COURIER) || selectedMethod.equals(BackPaymentMethod.BUYOUT)
                    || !TextUtils.isEmpty(backpaymentEditText.getText()))) {
                // BACKPAYMENT_TYPE is always present, but BACKPAYMENT_DETAILS only when the text
                // is non-empty, so COURIER or BUYOUT normally return just the type.
                Map<Field, Object> value = new HashMap<>();
                value.put(Field.BACKPAYMENT_TYPE, selectedMethod);

                if (!TextUtils.isEmpty(backpaymentEditText.getText().toString())) {
                    value.put(Field.BACKPAYMENT_DETAILS, backpaymentEditText.getText().toString());
                }
                // The step id tells the host which order step this value answers. A host that is
                // not an OrderManager gets a RuntimeException instead of a silent drop.
                if (getActivity() instanceof OrderManager) {
                    ((OrderManager) getActivity()).returnValue(getArguments().getInt(STEP_ID), value);
                } else {
                    throw new RuntimeException("Backpayment fragment should be nested inside Activity that implements OrderManager");
                }
                BaseActivity.getCurrentActivity().onBackPressed();
            } else {
                // Reached when no method is checked, or when a method other than COURIER or BUYOUT
                // has empty text.
                MessageBox.show(R.string.fill_in_requisites, Icon.NONE);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initRadioButtons() {
        // Stays false when no user is signed in, so BUYOUT gets no button in that case.
        boolean isBuyoutAllowed = false;
        User currentUser = AuthorizationManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            isBuyoutAllowed = currentUser.isBuyoutAllowed();
        }
        for (BackPaymentMethod method : BackPaymentMethod.values()) {
            if (method.equals(BackPaymentMethod.BUYOUT) && !isBuyoutAllowed) {
                continue;
            }
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setText(method.getTitle(getContext()));
            radioButton.setTextColor(getContext().getResources().getColor(R.color.black));
            // setTextSize(float) reads its argument as scaled pixels, so the pixel dimension is
            // converted through DIP.toDp first.
            radioButton.setTextSize(DIP.toDp((int) getContext().getResources().getDimension(R.dimen.radio_button_font_size)));
            // The listener is attached before setChecked below, so checking the preset method also
            // runs setSelectedMethod and updateHint.
            radioButton.setOnCheckedChangeListener(new RadioButtonWatcher(method));
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (int) getContext().getResources().getDimension(R.dimen.radio_button_margin_top);
            params.setMargins(0, margin, 0, 0);
            radioGroup.addView(radioButton, params);
            // A null selectedMethod matches no constant, so no button starts checked and the
            // details field keeps its layout visibility.
            if (method.equals(selectedMethod)) {
                radioButton.setChecked(true);
            }
        }
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.backpayment_method_title);
    }

    /**
     * Binds one method to one button. It acts only on checked == true, because the group also
     * reports the previously checked button turning off.
     */
    private class RadioButtonWatcher implements CompoundButton.OnCheckedChangeListener {
        private BackPaymentMethod method;

        public RadioButtonWatcher(BackPaymentMethod method) {
            this.method = method;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (checked) {
                setSelectedMethod(method);
            }
        }
    }

    public void setSelectedMethod(BackPaymentMethod paymentMethod) {
        selectedMethod = paymentMethod;
        updateHint();
    }

    /**
     * VIRTUAL_MONEY and CREDIT_CARD show the field. BUYOUT and COURIER empty and hide it, so
     * switching from CREDIT_CARD with typed text to COURIER drops that text and OK returns only
     * the type.
     */
    private void updateHint() {
        switch (selectedMethod) {
            case VIRTUAL_MONEY:
                backpaymentEditText.setVisibility(View.VISIBLE);
                break;
            case CREDIT_CARD:
                backpaymentEditText.setVisibility(View.VISIBLE);
                break;
            case BUYOUT:
                backpaymentEditText.setText("");
                backpaymentEditText.setVisibility(View.GONE);
                break;
            case COURIER:
                backpaymentEditText.setText("");
                backpaymentEditText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_arrow_back;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }
}
