/*
 * Analytics event recording the transport type selected in the order form, sent as a string.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class TransportTypeSelectedEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
    @AnalyticsParam("transport_type") val transportType: String,
) : Event("orderForm_transportType_selected")
