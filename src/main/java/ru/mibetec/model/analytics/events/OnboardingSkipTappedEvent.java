/*
 * Defines the onboarding_skip_tapped analytics event, built anew on each construction, listing
 * FIREBASE and POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OnboardingSkipTappedEvent extends Event {

    public OnboardingSkipTappedEvent() {
        // The map holds only a POSTHOG entry with a client_-prefixed name, while the list also
        // names FIREBASE; Behavior is null.
        super(
            "onboarding_skip_tapped",
                kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to(AnalyticsSystemType.POSTHOG, "client_onboarding_skip_tapped")),
            kotlin.collections.CollectionsKt.listOf(new AnalyticsSystemType[]{
                AnalyticsSystemType.FIREBASE,
                AnalyticsSystemType.POSTHOG
                }),
            null,
            8,
            null
        );
    }

}
