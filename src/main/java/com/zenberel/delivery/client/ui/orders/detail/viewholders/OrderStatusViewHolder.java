/*
 * Shows the order's status through an OrderStatusIndicator. The indicator's verify-rider-detail
 * text is switched on or off once, at construction, and each updateContent call passes the current
 * order to the indicator.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.client.ui.orders.detail.OrderStatusIndicator;

import app.resources.ViewIds;

public class OrderStatusViewHolder extends BaseOrderViewHolder {

    private final OrderStatusIndicator statusIndicator;

    public OrderStatusViewHolder(Context context, ViewType type, View view, boolean displayVerifyRiderDetail) {
        super(context, type, view);

        statusIndicator = view.findViewById(ViewIds.order_status_indicator);

        statusIndicator.setDisplayVerifyRiderDetailTextEnabled(displayVerifyRiderDetail);
    }

    @Override
    public void updateContent() {
        statusIndicator.setOrder(currentOrder);
    }
}
