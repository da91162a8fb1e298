/*
 * Analytics event recording which payment card, by index, was chosen in the order form.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

class PaymentCardSelectedEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
    @AnalyticsParam("card_index") val cardIndex: Int,
) : Event("orderForm_paymentCard_selected")
