/*
 * Contract for an object that takes an order id, refreshes and returns the order.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details;

import ru.mibetec.model.order.local.Order;

public interface DetailOrderV2Holder {

    void setOrderId(long orderId);

    void refresh();

    Order getOrder();
}
