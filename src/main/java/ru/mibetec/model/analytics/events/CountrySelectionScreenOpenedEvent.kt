/*
 * Analytics event for opening the country selection screen, carrying the suggested country code
 * and listing PostHog and Firebase as its systems.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

class CountrySelectionScreenOpenedEvent(
    @AnalyticsParam("suggested_country_code") val suggestedCountry: String,
) : Event(
    "client_countrySelectionScreen_opened",
    systems = listOf(
        AnalyticsSystemType.POSTHOG,
        AnalyticsSystemType.FIREBASE,
    ),
    behavior = Event.Behavior.SINGLE,
)
