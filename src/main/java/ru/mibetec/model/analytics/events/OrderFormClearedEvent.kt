/*
 * Analytics event fired when the order form is cleared, tagged with its context.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderFormClearedEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
) : Event("orderForm_cleared")
