/*
 * A view holder that reports its edits to a single listener, which can be set and later removed.
 */
package com.zenberel.delivery.client.ui.orders.create.newform;

public interface OrderCreateViewholder {
    void setOnDataChangedListener(OrderViewHolderDataListener onDataChangedListener);
    void removeOnDataChangedListener();
}
