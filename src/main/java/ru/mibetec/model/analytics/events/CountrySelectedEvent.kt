/*
 * Analytics event pairing the suggested country code with the one the user picked, addressed
 * through its systems list to PostHog and Firebase.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

class CountrySelectedEvent(
    @AnalyticsParam("suggested_country_code") val suggested: String,
    @AnalyticsParam("selected_country_code") val selected: String,
) : Event(
    "client_country_selected",
    systems = listOf(
        AnalyticsSystemType.POSTHOG,
        AnalyticsSystemType.FIREBASE,
    ),
)
