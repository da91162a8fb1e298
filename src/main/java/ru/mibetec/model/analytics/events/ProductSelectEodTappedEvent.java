package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class ProductSelectEodTappedEvent extends Event {

    public ProductSelectEodTappedEvent() {
        // Nothing is stored per instance, yet the constructor stays public, so each call builds a
        // fresh event.
        super(
            "productSelect_eod_tapped",
                kotlin.collections.l0_2.f(kotlin.o_2.a(AnalyticsSystemType.POSTHOG, "client_productSelect_eod_tapped")),
            kotlin.collections.r_2.o(new AnalyticsSystemType[]{
                AnalyticsSystemType.FIREBASE,
                AnalyticsSystemType.POSTHOG
                }),
            null,
            8,
            null
        );
    }

}
