package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * The client opened an order that a courier is carrying out.
 */
class ActiveOrderViewedEvent(
    @AnalyticsParam("order_id") val orderId: String,
    @AnalyticsParam("order_type") val orderType: String?,
    @AnalyticsParam("form_type") val formType: OrderFormEvents.FormType?,
) : Event("order_active_viewed")
