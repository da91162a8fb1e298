package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class ProductSelectAsapTappedEvent extends Event {

    /**
     * The constructor is public, unlike the menu events, so each use creates a new event object
     * rather than sharing one.
     */
    public ProductSelectAsapTappedEvent() {
        super(
            "productSelect_asap_tapped",
                kotlin.collections.l0_2.f(kotlin.o_2.a(AnalyticsSystemType.POSTHOG, "client_productSelect_asap_tapped")),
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
