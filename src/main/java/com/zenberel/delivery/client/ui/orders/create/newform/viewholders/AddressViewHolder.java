/*
 * Renders one delivery point of the order form and reports user edits back out. bindData copies an
 * AddressModel into the address, phone, date, time, contact, money operation and comment views,
 * then applies the model's errors. The watchers set up in subscribeToViewChanges report edits per
 * field. The bound model is kept in addressModel, which the expand and remove handlers read, so
 * those handlers rely on bindData having run first. Address selection opens a dialog through the
 * hosting activity, and removing a point goes through OnAddressListEditListener.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.viewholders;

import android.content.Context;
import com.google.android.material.textfield.TextInputLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.MoneyOperation;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.OnAddressListEditListener;
import com.zenberel.delivery.client.ui.orders.create.newform.items.AddressModel;
import com.zenberel.delivery.client.ui.utils.AddressSelectFragment;
import com.zenberel.delivery.client.ui.utils.MaskedEditText;
import com.zenberel.delivery.client.ui.utils.expandable.ExpandableContainer;
import com.zenberel.delivery.client.ui.utils.pickers.AddressPicker;
import com.zenberel.delivery.client.ui.utils.pickers.DatePicker;
import com.zenberel.delivery.client.ui.utils.pickers.MoneyOperationPicker;
import com.zenberel.delivery.client.ui.utils.pickers.TimePicker;
import com.zenberel.utils.DIP;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AddressViewHolder extends AbstractOrderCreateViewHolder<AddressModel> {

    private LinearLayout root;
    private TextView pointNumberTextView;
    private TextView pointHeaderTextView;

    private AddressPicker addressPicker;
    private MaskedEditText phoneEditText;
    private EditText contactPersonEditText;
    private EditText innerNumberEditText;
    private EditText earningsEditText;
    private EditText commentEditText;

    private TimePicker fromTimePicker;
    private TimePicker tillTimePicker;
    private DatePicker datePicker;
    private MoneyOperationPicker moneyOperationPicker;
    private ExpandableContainer codExpandable;
    private ExpandableContainer rootExpandable;
    private View bottomLine;
    private TextView dateTimeErrorsTextView;

    private OnAddressListEditListener onAddressListEditListener;

    private View removeAddressButton;

    private AddressModel addressModel;
    private TimePicker.Time minAllowedTime;

    private TextInputLayout phoneInputLayout;
    private TextInputLayout addressInputLayout;
    private TextInputLayout addressEarningsInputLayout;

    /**
     * The context must be a BaseActivity, since the address picker's click handler casts it to
     * open the selection dialog; any other context fails with ClassCastException on click.
     */
    public AddressViewHolder(Context context, View itemView) {
        super(itemView);

        root = (LinearLayout) itemView.findViewById(R.id.root);
        pointNumberTextView = (TextView) itemView.findViewById(R.id.pointNumberTextView);
        pointHeaderTextView = (TextView) itemView.findViewById(R.id.pointHeaderTextView);

        addressPicker = (AddressPicker) itemView.findViewById(R.id.addressPicker);
        phoneEditText = (MaskedEditText) itemView.findViewById(R.id.phoneEditText);
        contactPersonEditText = (EditText) itemView.findViewById(R.id.contactEditText);
        innerNumberEditText = (EditText) itemView.findViewById(R.id.innerNumberEditText);
        earningsEditText = (EditText) itemView.findViewById(R.id.earningsEditText);
        commentEditText = (EditText) itemView.findViewById(R.id.commentEditText);

        fromTimePicker = (TimePicker) itemView.findViewById(R.id.fromTimePicker);
        tillTimePicker = (TimePicker) itemView.findViewById(R.id.tillTimePicker);
        datePicker = (DatePicker) itemView.findViewById(R.id.datePicker);
        moneyOperationPicker = (MoneyOperationPicker) itemView.findViewById(R.id.moneyOperationPicker);

        codExpandable = (ExpandableContainer) itemView.findViewById(R.id.codContainer);
        rootExpandable = (ExpandableContainer) itemView.findViewById(R.id.rootExpandable);

        bottomLine = itemView.findViewById(R.id.bottomLine);

        removeAddressButton = itemView.findViewById(R.id.removeAddressButton);

        phoneInputLayout = (TextInputLayout) itemView.findViewById(R.id.phoneInputLayout);
        addressInputLayout = (TextInputLayout) itemView.findViewById(R.id.addressInputLayout);

        dateTimeErrorsTextView = (TextView) itemView.findViewById(R.id.dateTimeErrorsTextView);

        addressEarningsInputLayout = (TextInputLayout) itemView.findViewById(R.id.addressEarningsInputLayout);

        // These input types choose the soft keyboard: a phone pad for the phone and digits only
        // for earnings, while the comment field gets a Done action key.
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        contactPersonEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        innerNumberEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        earningsEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        commentEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Opens the address selection dialog with this row's model id, 24 dp converted to pixels,
        // and the address text currently shown.
        addressPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] locs = new int[2];
                addressPicker.getLocationInWindow(locs);
                ((BaseActivity) context).openNewDialog(
                        AddressSelectFragment.getInstance(
                                id,
                                DIP.toPx(24),
                                addressPicker.getText().toString()
                        )
                );
            }
        });

        // Expand state is written into the bound model so that a later bind restores it through
        // setExpanded.
        rootExpandable.setOnStateChangedListener(new ExpandableContainer.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean expanded) {
                addressModel.setRootExpanded(expanded);
            }
        });

        codExpandable.setOnStateChangedListener(new ExpandableContainer.OnStateChangedListener() {
            @Override
            public void onStateChanged(boolean expanded) {
                addressModel.setMoneyOperationsExpanded(expanded);
            }
        });

        // Removal is keyed by the bound model's id; nothing happens until a listener is set.
        removeAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressListEditListener != null) {
                    onAddressListEditListener.removeAddress(addressModel.getId());
                }
            }
        });
    }

    @Override
    protected void subscribeToViewChanges() {
        // Each view gets one watcher tagged with its Field, so every edit reports which form field
        // changed.
        addFieldWatcher(Field.COMMENT, commentEditText);
        addFieldWatcher(Field.PHONE, phoneEditText);
        addFieldWatcher(Field.CONTACT_PERSON, contactPersonEditText);
        addFieldWatcher(Field.INNER_ORDER_NUMBER, innerNumberEditText);
        addFieldWatcher(Field.ADDRESS_ARRIVE_DATE, datePicker);
        addFieldWatcher(Field.ADDRESS, addressPicker);
        addFieldWatcher(Field.ADDRESS_ARRIVE_TIME_SINCE, fromTimePicker);
        addFieldWatcher(Field.ADDRESS_ARRIVE_TIME_UNTIL, tillTimePicker);

        addFieldWatcher(Field.MONEY_OPERATION, moneyOperationPicker);
        addFieldWatcher(Field.ADDRESS_EARNINGS, earningsEditText);
    }

    @Override
    public void bindData(final AddressModel data) {

        // Kept for the click and expand handlers set up in the constructor, which read the model
        // bound most recently.
        addressModel = data;

        rootExpandable.setExpanded(data.isRootExpanded());
        codExpandable.setExpanded(data.isMoneyOperationsExpanded());

        // INVISIBLE rather than GONE keeps the line's space, so the last point keeps the same
        // layout as the others.
        bottomLine.setVisibility(data.isLastAddress()?View.INVISIBLE:View.VISIBLE);
        pointHeaderTextView.setText(data.getPointHeaderText());
        // Position is zero-based, so position 0 is shown as 1.
        pointNumberTextView.setText(String.valueOf(data.getPosition() + 1));

        addressPicker.setItem(data.getAddress());

        if (TextUtils.isEmpty(data.getPhone())) {
            phoneEditText.setMaskedText("");
        }
        phoneEditText.setMaskedText(data.getPhone());

        datePicker.setDate(data.getDate());

        commentEditText.setText(data.getComment());

        fromTimePicker.setItem(data.getAddressArriveTimeSince());
        tillTimePicker.setItem(data.getAddressArriveTimeUntil());

        innerNumberEditText.setText(data.getInnerOrderNumber());

        contactPersonEditText.setText(data.getContactPerson());

        // The picker hides only when NO_OPERATION is the sole choice: [NO_OPERATION] hides it,
        // while [NO_OPERATION, another] or an empty list shows it. get(0) runs only when the size
        // is 1.
        if (data.getAvailableMoneyOperations().size() == 1 &&
                data.getAvailableMoneyOperations().get(0).equals(MoneyOperation.NO_OPERATION)) {
            moneyOperationPicker.setVisibility(View.GONE);
        } else {
            moneyOperationPicker.setVisibility(View.VISIBLE);
        }

        moneyOperationPicker.setAvailableMoneyOperations(data.getAvailableMoneyOperations());

        moneyOperationPicker.setItem(data.getSelectedMoneyOperation());

        // The selected operation must not be null, since equals is called on it; with NO_OPERATION
        // the earnings field and its layout are both hidden.
        if (data.getSelectedMoneyOperation().equals(MoneyOperation.NO_OPERATION)) {
            earningsEditText.setVisibility(View.GONE);
            addressEarningsInputLayout.setVisibility(View.GONE);
        } else {
            earningsEditText.setVisibility(View.VISIBLE);
            addressEarningsInputLayout.setVisibility(View.VISIBLE);
        }

        // Set whether the field is hidden or not, so a reused row never keeps a previous point's
        // earnings.
        earningsEditText.setText(data.getEarnings());

        // Earliest selectable times come from the model, so the from and until pickers can start
        // at different times.
        fromTimePicker.setStartTime(data.getMinFromTime());
        tillTimePicker.setStartTime(data.getMinUntilTime());

        codExpandable.setVisibility(addressModel.isCodVisible()?View.VISIBLE:View.GONE);

        removeAddressButton.setVisibility(data.isDeleteButtonVisible()? View.VISIBLE : View.GONE);

        tillTimePicker.setAdditionalTimeParam(data.getUntilAdditionalTimeParam());
        fromTimePicker.setAdditionalTimeParam(data.getSinceAdditionalTimeParam());

        // Errors live on the model and are reapplied on every bind, so a row shows them again when
        // it is rebound.
        updateErrors(data.getErrors());
    }

    /**
     * Clears every error this row can show, then sets the messages from the map. The reset matters
     * because a holder is reused for other points and would otherwise keep stale errors. The map
     * must not be null.
     */
    private void updateErrors(HashMap<Field, String> fieldErrorsPair) {

        addressInputLayout.setErrorEnabled(true);
        phoneInputLayout.setErrorEnabled(true);
        addressEarningsInputLayout.setErrorEnabled(true);
        addressInputLayout.setError(null);
        phoneInputLayout.setError(null);
        addressEarningsInputLayout.setError(null);
        dateTimeErrorsTextView.setText(null);
        dateTimeErrorsTextView.setVisibility(View.INVISIBLE);

        // Only ADDRESS, PHONE and ADDRESS_EARNINGS have their own layouts; other keys match no
        // case and are skipped. A null value clears that layout's error.
        for (Field field: fieldErrorsPair.keySet()) {
            switch (field) {
                case ADDRESS:
                    addressInputLayout.setError(fieldErrorsPair.get(field));
                    break;
                case PHONE:
                    phoneInputLayout.setError(fieldErrorsPair.get(field));
                    break;
                case ADDRESS_EARNINGS:
                    addressEarningsInputLayout.setError(fieldErrorsPair.get(field));
            }
        }

        // The three date and time fields share one text view. Their non-empty messages are joined
        // with newlines, so a date error "A" and an until error "B" give two lines. HashSet order
        // is not fixed, so the order of the lines is not fixed either.
        Set<Field> dateTimeErrors = new HashSet<>();
        dateTimeErrors.add(Field.ADDRESS_ARRIVE_DATE);
        dateTimeErrors.add(Field.ADDRESS_ARRIVE_TIME_SINCE);
        dateTimeErrors.add(Field.ADDRESS_ARRIVE_TIME_UNTIL);

        StringBuilder dateTimeErrorString = new StringBuilder();

        for (Field f: dateTimeErrors) {
            if (!TextUtils.isEmpty(fieldErrorsPair.get(f))) {
                if (dateTimeErrorString.length() > 0) {
                    dateTimeErrorString.append("\n");
                }

                dateTimeErrorString.append(fieldErrorsPair.get(f));
            }
        }

        // Shown only if at least one message was found; otherwise the view stays INVISIBLE from
        // the reset above.
        if (dateTimeErrorString.length() > 0) {
            dateTimeErrorsTextView.setText(dateTimeErrorString.toString());
            dateTimeErrorsTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the errors to the views only; the model's own errors are not changed here, so the
     * next bind shows the model's errors again.
     */
    @Override
    public void updateViewHolderErrors(HashMap<Field, String> fieldErrorsPair) {
        updateErrors(fieldErrorsPair);
    }

    public void setOnAddressListEditListener(OnAddressListEditListener onAddressListEditListener) {
        this.onAddressListEditListener = onAddressListEditListener;
    }

    public void removeAddressListEditListener() {
        this.onAddressListEditListener = null;
    }
}
