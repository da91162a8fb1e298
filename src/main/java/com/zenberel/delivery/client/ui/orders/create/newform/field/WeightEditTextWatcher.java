/*
 * Reports each new value of the weight input for its Field through the shared base.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.field;

import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderViewHolderDataListener;
import com.zenberel.delivery.client.ui.utils.WeightEditText;

public class WeightEditTextWatcher extends BaseFieldWatcher implements WeightEditText.OnValueChangedListener {
    public WeightEditTextWatcher(ItemIdProvider itemIdProvider,
                                 Field field,
                                 OrderViewHolderDataListener orderCreateDataListener) {
        super(itemIdProvider, field, orderCreateDataListener);
    }

    @Override
    public void onValueChanged(String value) {
        notifyDataChanged(value);
    }
}
