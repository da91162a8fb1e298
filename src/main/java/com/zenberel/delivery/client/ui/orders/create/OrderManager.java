/*
 * Contract that an order-creation host activity fulfils. It holds the form steps and their fill
 * errors, the order data and the last calculated order, and it accepts listeners through
 * OrderCalculatedListener. OrderCalculationFragment casts its activity to this type, reads
 * getCalculatedOrder, and calls createOrder when the button is pressed.
 */
package com.zenberel.delivery.client.ui.orders.create;

import androidx.annotation.Nullable;

import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.api.tasks.OrderCalculatedListener;
import com.zenberel.delivery.client.localization.money.Money;
import com.zenberel.delivery.client.model.order.BackPaymentMethod;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.model.order.OrderData;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.FillErrors;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.Step;

import java.util.List;
import java.util.Map;

public interface OrderManager {
    void returnValue(int returnCode, Map<Field, Object> returnValue);

    /**
     * Takes two error lists: general API errors and per-parameter errors.
     */
    void showError(List<com.zenberel.delivery.client.api.Error> errors,
                   List<ParameterError> parameterErrors);

    void initSteps();

    List<Step> getSteps();

    FillErrors getFillErrors(List<Step> steps);

    void setSteps(List<Step> steps);

    OrderData getOrderData();

    void createOrder();

    /**
     * Takes two flags, fast and needKeyboard, whose effect is decided by the implementation.
     */
    void calculateOrder(boolean fast, boolean needKeyboard);

    Order getCalculatedOrder();

    void setCalculatedOrder(Order order);

    void addOrderCalculatedListener(OrderCalculatedListener listener);
    void removeOrderCalculatedListener(OrderCalculatedListener listener);

    Money getBackpaymentAmount();

    Money getBuyoutAmount();

    Money getTakingAmount();

    /**
     * Nullable by annotation, so callers must handle a missing backpayment method.
     */
    @Nullable BackPaymentMethod getBackpaymentMethod();
}
