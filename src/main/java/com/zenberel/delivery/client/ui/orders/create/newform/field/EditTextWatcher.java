/*
 * Reports an EditText's text to the order form. Each change goes through
 * BaseFieldWatcher.notifyDataChanged, which is built with the item id provider, the field and the
 * listener passed to this constructor. The before and after callbacks do nothing.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.field;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderViewHolderDataListener;

public class EditTextWatcher extends BaseFieldWatcher implements TextWatcher {
    public EditTextWatcher(ItemIdProvider itemIdProvider,
                           Field field,
                           OrderViewHolderDataListener orderCreateDataListener) {
        super(itemIdProvider, field, orderCreateDataListener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The new text is passed as a String on every change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called on every edit, so typing "abc" reports "a", then "ab", then "abc".
        notifyDataChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
