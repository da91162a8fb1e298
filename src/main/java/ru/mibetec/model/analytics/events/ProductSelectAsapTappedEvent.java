/*
 * Defines the productSelect_asap_tapped analytics event, built anew on each construction, listing
 * FIREBASE and POSTHOG as systems.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class ProductSelectAsapTappedEvent extends Event {

    public ProductSelectAsapTappedEvent() {
        // The map holds only a POSTHOG entry with a client_-prefixed name, while the list also
        // names FIREBASE; Behavior is null.
        super(
            "productSelect_asap_tapped",
                kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to(AnalyticsSystemType.POSTHOG, "client_productSelect_asap_tapped")),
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
