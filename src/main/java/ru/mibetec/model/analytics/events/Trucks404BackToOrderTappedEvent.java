package ru.mibetec.model.analytics.events;

import kotlin.collections.l0_2;
import kotlin.collections.r_2;
import kotlin.o_2;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class Trucks404BackToOrderTappedEvent extends Event {

    // "trucks404_backToOrder_tapped"
    public Trucks404BackToOrderTappedEvent() {
        // Both FIREBASE and POSTHOG are targets. POSTHOG is paired with the name prefixed with
        // client_, so renaming the event touches both strings.
        super(
                "trucks404_backToOrder_tapped",
                l0_2.f(
                        o_2.a(AnalyticsSystemType.POSTHOG, "client_trucks404_backToOrder_tapped")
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
