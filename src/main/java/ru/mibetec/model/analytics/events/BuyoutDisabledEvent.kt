/*
 * Analytics event recording that buyout was turned off for one point of the order form, tagged
 * with the form context.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class BuyoutDisabledEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
    @AnalyticsParam("point_index") val pointIndex: Int,
) : Event("orderForm_services_buyout_disabled")
