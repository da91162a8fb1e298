package ru.mibetec.model.analytics.events;

import kotlin.collections.l0_2;
import kotlin.collections.r_2;
import kotlin.o_2;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

/**
 * Targets FIREBASE and POSTHOG. POSTHOG is paired with a separate name prefixed with client_, so
 * the two systems need not share one name.
 */
public final class ProductSelectTrucksTappedEvent extends Event {

    // "productSelect_trucks_tapped"
    public ProductSelectTrucksTappedEvent() {
        super(
                "productSelect_trucks_tapped",
                l0_2.f(
                        o_2.a(AnalyticsSystemType.POSTHOG, "client_productSelect_trucks_tapped")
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
