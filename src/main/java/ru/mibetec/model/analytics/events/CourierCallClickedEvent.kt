package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * The client tapped the button that calls the order's courier.
 */
class CourierCallClickedEvent(
    @AnalyticsParam("order_id") val orderId: String,
    @AnalyticsParam("order_status") val orderStatus: String?,
    @AnalyticsParam("courier_id") val courierId: String,
    @AnalyticsParam("form_type") val formType: OrderFormEvents.FormType?,
) : Event("courier_call_clicked")
