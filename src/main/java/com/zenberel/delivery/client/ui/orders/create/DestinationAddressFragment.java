/*
 * Adds a button row, an earnings field binding and an address-entry analytics event to a shared
 * address form, for destination addresses. onCreateView builds the parent's view, then appends a
 * row with a delete button pinned left and an add button pinned right, and finally a blank 100dp
 * spacer. Button clicks are forwarded to an optional OnAddressControlListener. The two visibility
 * setters store flags in fields and apply them through updateButtons, so they work whether they
 * are called before or after the view exists.
 */
package com.zenberel.delivery.client.ui.orders.create;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.Step;
import com.zenberel.utils.DIP;

public class DestinationAddressFragment extends AddressFragment {
    private OnAddressControlListener listener;
    /**
     * Both flags start false, so both buttons start GONE until a setter turns them on.
     */
    private boolean deleteVisibility;
    private boolean addVisibility;
    private Button deleteAddressButton;
    private Button addAddressButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the XML root's layout params are not applied; the
        // RelativeLayout params built below give each button its size and alignment.
        deleteAddressButton = (Button) inflater.inflate(R.layout.text_button, null);
        addAddressButton = (Button) inflater.inflate(R.layout.text_button, null);
        deleteAddressButton.setText(R.string.delete_address);
        addAddressButton.setText(R.string.one_more_address);
        RelativeLayout buttonsContainer = new RelativeLayout(getContext());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams deleteAddressButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams addNewAddressButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        deleteAddressButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addNewAddressButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonsContainer.addView(deleteAddressButton, deleteAddressButtonParams);
        buttonsContainer.addView(addAddressButton, addNewAddressButtonParams);
        // Appended to root after whatever the parent's onCreateView added, so the row comes after
        // the address fields.
        root.addView(buttonsContainer, containerParams);
        deleteAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setListener is called are ignored rather than failing.
                if (listener != null) {
                    listener.deleteCurrentAddress();
                }
            }
        });
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.addNewAddress();
                }
            }
        });

        titledAddressPicker.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so typing three characters into an empty field sends three
                // events; clearing the field sends none.
                if (!TextUtils.isEmpty(s.toString())) {
                    AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.METRICA_LAST_ADDRESS_ENTERED);
                }
            }
        });


        // Applies flags that the setters stored before the buttons existed, because those earlier
        // calls found null buttons and changed nothing.
        updateButtons();

        // Empty FrameLayout, added last, whose height is 100dp converted to pixels by DIP.toPx; it
        // leaves blank space after the button row.
        root.addView(new FrameLayout(getContext()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DIP.toPx(100)));

        return v;
    }

    /**
     * Stores the buyout flag under the key that OrderStepFragment.onCreate reads back.
     */
    public static DestinationAddressFragment getInstance(boolean buyoutAllowed) {
        DestinationAddressFragment fragment = new DestinationAddressFragment();
        Bundle args = new Bundle();
        args.putBoolean(FRAGMENT_ARGUMENT_BUYOUT_ALLOWED, buyoutAllowed);
        fragment.setArguments(args);
        return fragment;
    }

    public void setNewAddressButtonVisibility(boolean visible) {
        addVisibility = visible;
        updateButtons();
    }

    public void setDeleteButtonVisibility(boolean visible) {
        deleteVisibility = visible;
        updateButtons();
    }

    public void setListener(OnAddressControlListener listener) {
        this.listener = listener;
    }

    /**
     * Safe to call before onCreateView: null buttons are skipped, and onCreateView applies the
     * stored flags later.
     */
    private void updateButtons() {
        if (deleteAddressButton != null) {
            deleteAddressButton.setVisibility(deleteVisibility ? View.VISIBLE : View.GONE);
        }
        if (addAddressButton != null) {
            addAddressButton.setVisibility(addVisibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void addObserver(Step step) {
        // Registers this fragment's earnings field with the step before the parent registers its
        // own fields.
        step.addFieldWatcher(Field.ADDRESS_EARNINGS, earningsEditText);
        super.addObserver(step);
    }

    @Override
    public void initFromStep(Step step) {
        // A null earnings value clears the field, because setTextSafe writes "" for null.
        setTextSafe(earningsEditText, step.getValue(Field.ADDRESS_EARNINGS));
        super.initFromStep(step);
    }

    public interface OnAddressControlListener {
        void addNewAddress();
        void deleteCurrentAddress();
    }
}
