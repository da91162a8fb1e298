/*
 * Reports any item chosen in a segmented picker for its Field, forwarding the chosen object as the
 * value.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.field;

import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderViewHolderDataListener;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;

public class PickerWatcher extends BaseFieldWatcher implements OnItemSelectedListener {
    public PickerWatcher(ItemIdProvider itemIdProvider,
                         Field field,
                         OrderViewHolderDataListener orderCreateDataListener) {
        super(itemIdProvider, field, orderCreateDataListener);
    }

    @Override
    public void onItemSelected(Object item) {
        notifyDataChanged(item);
    }
}
