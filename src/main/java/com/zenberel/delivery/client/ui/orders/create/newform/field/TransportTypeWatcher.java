/*
 * Reports a transport choice for its Field, sending only the chosen item's vehicle id rather than
 * the whole adapter item.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.field;

import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderViewHolderDataListener;
import com.zenberel.delivery.client.ui.utils.pickers.segmented.OnItemSelectedListener;
import com.zenberel.delivery.client.ui.utils.pickers.transport.TransportAdapterItem;

public class TransportTypeWatcher extends BaseFieldWatcher implements OnItemSelectedListener<TransportAdapterItem> {
    public TransportTypeWatcher(ItemIdProvider itemIdProvider,
                                Field field,
                                OrderViewHolderDataListener orderCreateDataListener) {
        super(itemIdProvider, field, orderCreateDataListener);
    }

    @Override
    public void onItemSelected(TransportAdapterItem item) {
        notifyDataChanged(item.getVehicleId());
    }
}
