/*
 * Order-level item of OrderData, holding fields such as vehicle type and matter.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.data;

public class OrderDataItem extends BaseDataItem {
    public OrderDataItem(String id) {
        super(id);
    }
}
