/*
 * Base for the form's widget listeners: subclasses pass each new value to notifyDataChanged, which
 * tags it with the row id and the fixed Field before handing it on.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.field;

import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderViewHolderDataListener;

public class BaseFieldWatcher {
    private ItemIdProvider itemIdProvider;
    private Field field;
    private OrderViewHolderDataListener createDataListener;

    public BaseFieldWatcher(ItemIdProvider itemIdProvider,
                            Field field,
                            OrderViewHolderDataListener createDataListener) {
        this.itemIdProvider = itemIdProvider;
        this.field = field;
        this.createDataListener = createDataListener;
    }

    /**
     * Sends nothing while the provider locks notifications or when no listener was given; the id
     * is read on each call, not cached at construction.
     */
    protected void notifyDataChanged(Object value) {
        if (!itemIdProvider.shouldLockNotify() &&
                createDataListener != null) {
            createDataListener.onViewHolderDataChanged(itemIdProvider.getId(), field, value);
        }
    }
}
