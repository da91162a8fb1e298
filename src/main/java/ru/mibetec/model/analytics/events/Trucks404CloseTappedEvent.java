package ru.mibetec.model.analytics.events;

import kotlin.collections.l0_2;
import kotlin.collections.r_2;
import kotlin.o_2;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class Trucks404CloseTappedEvent extends Event {

    // "trucks404_close_tapped"
    public Trucks404CloseTappedEvent() {
        // Same target pair as the other trucks404 events. The POSTHOG name is the base name
        // prefixed with client_.
        super(
                "trucks404_close_tapped",
                l0_2.f(
                        o_2.a(AnalyticsSystemType.POSTHOG, "client_trucks404_close_tapped")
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
