package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * pointIndex is passed as given; no range check is done here.
 */
class PhoneTypedEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
    @AnalyticsParam("point_index") val pointIndex: Int,
) : Event("orderForm_phone_typed")
