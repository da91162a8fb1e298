/*
 * Reports a checkbox toggle for its Field through the shared base, sending the new checked state
 * as the value.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.field;

import android.widget.CompoundButton;

import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderViewHolderDataListener;

public class CheckBoxWatcher extends BaseFieldWatcher implements CompoundButton.OnCheckedChangeListener {
    public CheckBoxWatcher(ItemIdProvider itemIdProvider,
                           Field field,
                           OrderViewHolderDataListener orderCreateDataListener) {
        super(itemIdProvider, field, orderCreateDataListener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        notifyDataChanged(isChecked);
    }
}
