/*
 * Reports a MaskedEditText's value to the order form through BaseFieldWatcher.notifyDataChanged,
 * but only in afterTextChanged, once an edit is complete. The value is read from the edit text
 * given to the constructor, not from the Editable the callback receives. The other two callbacks
 * do nothing.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.field;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderViewHolderDataListener;
import com.zenberel.delivery.client.ui.utils.MaskedEditText;

public class MaskedEditTextWatcher extends BaseFieldWatcher implements TextWatcher {
    /**
     * The view whose unmasked text is reported; the Editable passed to afterTextChanged is never
     * read.
     */
    private final MaskedEditText editText;

    public MaskedEditTextWatcher(ItemIdProvider itemIdProvider,
                                 Field field,
                                 OrderViewHolderDataListener orderCreateDataListener,
                                 MaskedEditText editText) {
        super(itemIdProvider, field, orderCreateDataListener);
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Reports the field's unmasked text, without the separators typed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Read after the edit is applied, so the value reported includes this change.
        notifyDataChanged(editText.getUnmaskedText());
    }
}
