package ru.mibetec.model.analytics.events;

import kotlin.collections.l0_2;
import kotlin.collections.r_2;
import kotlin.o_2;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class Trucks404OpenedEvent extends Event {

    // "trucks404_opened"
    public Trucks404OpenedEvent() {
        // Paired with "client_trucks404_opened" for POSTHOG. FIREBASE gets no alternate name in
        // that map.
        super(
                "trucks404_opened",
                l0_2.f(
                        o_2.a(AnalyticsSystemType.POSTHOG, "client_trucks404_opened")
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
