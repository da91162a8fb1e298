/*
 * Analytics event recording which suggestion, by index, was picked for the order matter field of
 * the order form.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class OrderMatterSuggestionSelectedEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
    @AnalyticsParam("suggestion_index") val suggestionIndex: Int,
) : Event("orderForm_orderMatterSuggestion_selected")
