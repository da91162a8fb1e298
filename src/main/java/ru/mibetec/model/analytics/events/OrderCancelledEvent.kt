package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * An active order was cancelled from the orders list.
 */
class OrderCancelledEvent(
    @AnalyticsParam("order_id") val orderId: String,
    @AnalyticsParam("category") val category: String?,
    @AnalyticsParam("form_type") val formType: OrderFormEvents.FormType?,
) : Event("orderList_order_cancelled")
