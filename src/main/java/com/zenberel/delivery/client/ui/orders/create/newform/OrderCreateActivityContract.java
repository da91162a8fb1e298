/*
 * Operations the order-creation host offers its fragments: the shared order data and request
 * provider, the debounced and final price calculations, order creation and clearing the form.
 * CreateOrderRecyclerFragment reaches it by casting its context.
 */
package com.zenberel.delivery.client.ui.orders.create.newform;

import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.ui.orders.create.newform.data.OrderData;
import com.zenberel.delivery.client.ui.orders.create.newform.request.CreateOrderProvider;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;

public interface OrderCreateActivityContract {
    OrderData getOrderData();
    CreateOrderProvider getCreateOrderProvider();
    void preCalculateOrderBeforeCreate();
    void addressSelected(String addressId, StepAddress stepAddress);
    void preCalculateOrder();
    void proceedToCreateOrder();
    void createOrder();
    Order getLastCalculatedOrder();
    void resetOrderData();
}
