/*
 * Analytics event for confirming the services of one order point, reporting as booleans whether
 * buyout, taking and commentary were set.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class ServicesConfirmedEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
    @AnalyticsParam("point_index") val pointIndex: Int,
    @AnalyticsParam("has_buyout") val hasBuyout: Boolean,
    @AnalyticsParam("has_taking") val hasTaking: Boolean,
    @AnalyticsParam("has_commentary") val hasCommentary: Boolean,
) : Event("orderForm_services_confirmed")
