package ru.mibetec.model.analytics.events;

import kotlin.collections.l0_2;
import kotlin.collections.r_2;
import kotlin.o_2;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OnboardingFinalScreenClosedEvent extends Event {

    // "onboarding_finalScreen_closed"
    public OnboardingFinalScreenClosedEvent() {
        // Targets FIREBASE and POSTHOG, with "client_onboarding_finalScreen_closed" as the POSTHOG
        // name. It carries no fields, yet each report builds a new object.
        super(
                "onboarding_finalScreen_closed",
                l0_2.f(
                        o_2.a(
                                AnalyticsSystemType.POSTHOG,
                                "client_onboarding_finalScreen_closed"
                        )
                ),
                r_2.o(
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
