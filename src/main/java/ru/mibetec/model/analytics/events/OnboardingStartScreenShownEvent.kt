/*
 * Analytics event for the onboarding start screen being shown, with the flow type as its
 * parameter; it lists Firebase and PostHog, and PostHog gets a client-prefixed name.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

class OnboardingStartScreenShownEvent(
    @AnalyticsParam("onboarding_type")
    val flowType: OnboardingEvents.FlowType
) : Event(
    "onboarding_startScreen_shown",
    alternativeNames = mapOf(
        AnalyticsSystemType.POSTHOG to "client_onboarding_startScreen_shown",
    ),
    systems = listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG),
)
