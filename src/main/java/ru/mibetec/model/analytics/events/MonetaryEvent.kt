/*
 * Base class for analytics events that carry a currency code and a BigDecimal amount, passing its
 * other arguments straight to Event.
 */
package ru.mibetec.model.analytics.events

import java.math.BigDecimal
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

abstract class MonetaryEvent(
    name: String,
    alternativeNames: Map<AnalyticsSystemType, String> = mapOf(),
    systems: List<AnalyticsSystemType> = listOf(AnalyticsSystemType.FIREBASE),
    behavior: Event.Behavior = Event.Behavior.REPEATABLE,
    val monetaryValue: MonetaryValue,
) : Event(
    name,
    alternativeNames,
    systems,
    behavior,
) {
    data class MonetaryValue(
        val currencyCode: String,
        val amount: BigDecimal,
    )
}
