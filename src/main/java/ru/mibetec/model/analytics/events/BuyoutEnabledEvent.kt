/*
 * Analytics event recording that buyout was switched on for a given point of the order form, with
 * its form context.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class BuyoutEnabledEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
    @AnalyticsParam("point_index") val pointIndex: Int,
) : Event("orderForm_services_buyout_enabled")
