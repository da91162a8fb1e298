/*
 * Analytics event for a click on the create-order button at order confirmation, tagged with the
 * form context.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

class CreateOrderButtonClickedEvent(
    @AnalyticsParam("context") val context: OrderFormEvents.FormContext,
) : Event(
    name = "orderConfirmation_createOrderButton_cl",
    alternativeNames = mapOf(AnalyticsSystemType.POSTHOG to "client_orderConfirmation_createOrderButton_clicked"),
    systems = listOf(AnalyticsSystemType.POSTHOG),
)
