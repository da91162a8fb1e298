/*
 * Analytics event recording the transport subtype chosen in the order form, passed as a plain
 * string.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class TransportSubTypeSelectedEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
    @AnalyticsParam("transport_subtype") val transportSubType: String,
) : Event("orderForm_transportSubType_selected")
