/*
 * Callbacks OrderData sends after a field change, an address addition or removal, or a reset;
 * addressesCount is the count after adding.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.data;

import com.zenberel.delivery.client.ui.orders.create.Field;

public interface OrderDataChangeListener {
    void onDataChanged(String id, Field field, Object value);

    void onAddressAdded(AddressDataItem addressDataItem, int addressesCount);

    void onAddressRemoved(AddressDataItem addressDataItem);

    void onDataReset();
}
