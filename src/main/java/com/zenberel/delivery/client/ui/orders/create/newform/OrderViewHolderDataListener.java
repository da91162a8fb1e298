/*
 * Callback through which a view holder reports a new value for one field of the item with the
 * given id.
 */
package com.zenberel.delivery.client.ui.orders.create.newform;

import com.zenberel.delivery.client.ui.orders.create.Field;

public interface OrderViewHolderDataListener {
    void onViewHolderDataChanged(String id, Field field, Object value);
}
