package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * The client opened the map with the order's courier.
 */
class OrderInfoMapOpenedEvent(
    @AnalyticsParam("order_id") val orderId: String,
    @AnalyticsParam("delivery_type") val deliveryType: String?,
    @AnalyticsParam("form_type") val formType: OrderFormEvents.FormType?,
) : Event("order_info_map_opened")
