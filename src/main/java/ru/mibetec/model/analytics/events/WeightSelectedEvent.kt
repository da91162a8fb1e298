/*
 * Analytics event for a weight selected in the order form, reported as an Int.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class WeightSelectedEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
    @AnalyticsParam("weight") val weight: Int,
) : Event("orderForm_weight_selected")
