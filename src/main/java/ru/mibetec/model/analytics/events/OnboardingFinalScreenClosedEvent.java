/*
 * Analytics event for closing the onboarding final screen, with no parameters. Besides its own
 * name, it passes a map pairing POSTHOG with client_onboarding_finalScreen_closed and a systems
 * list of FIREBASE and POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OnboardingFinalScreenClosedEvent extends Event {

    // "onboarding_finalScreen_closed"
    public OnboardingFinalScreenClosedEvent() {
        // The map has an entry only for POSTHOG, while FIREBASE appears in the systems list alone.
        super(
                "onboarding_finalScreen_closed",
                MapsKt.mapOf(
                        TuplesKt.to(
                                AnalyticsSystemType.POSTHOG,
                                "client_onboarding_finalScreen_closed"
                        )
                ),
                CollectionsKt.listOf(
                        new AnalyticsSystemType[] {
                                AnalyticsSystemType.FIREBASE,
                                AnalyticsSystemType.POSTHOG
                        }
                ),
                null,
                8,
                null
        );
    }
}
