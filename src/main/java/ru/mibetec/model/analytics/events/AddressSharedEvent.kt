package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * The client shared one address of an order.
 */
class AddressSharedEvent(
    @AnalyticsParam("order_id") val orderId: String,
    @AnalyticsParam("order_status") val orderStatus: String,
    @AnalyticsParam("order_type") val orderType: String?,
    @AnalyticsParam("point_id") val pointId: String,
    @AnalyticsParam("point_index") val pointIndex: Int,
) : Event("order_address_shared")
