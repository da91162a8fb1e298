/*
 * Analytics event for choosing a payment type in the order form, listing Firebase and PostHog,
 * with PostHog given a name about the payment method instead.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

class PaymentTypeSelectedEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
    @AnalyticsParam("selected_payment_method") val selectedPaymentMethod: OrderFormEvents.PaymentType,
    @AnalyticsParam("previous_selected_payment_method") val previousSelectedPaymentMethod: OrderFormEvents.PaymentType?,
    @AnalyticsParam("default_payment_method") val defaultPaymentMethod: OrderFormEvents.PaymentType?,
) : Event(
    "orderForm_paymentType_selected",
    alternativeNames = mapOf(
        AnalyticsSystemType.POSTHOG to "client_orderForm_paymentMethod_selected",
    ),
    systems = listOf(
        AnalyticsSystemType.FIREBASE,
        AnalyticsSystemType.POSTHOG,
    ),
)
