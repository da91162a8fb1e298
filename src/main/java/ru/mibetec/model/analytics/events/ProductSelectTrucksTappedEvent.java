/*
 * Parameterless analytics event for tapping trucks on product selection. Each construction creates
 * a new object named productSelect_trucks_tapped, with POSTHOG mapped to
 * client_productSelect_trucks_tapped and FIREBASE and POSTHOG listed.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class ProductSelectTrucksTappedEvent extends Event {

    // "productSelect_trucks_tapped"
    public ProductSelectTrucksTappedEvent() {
        // The map holds one entry, for POSTHOG; FIREBASE appears only in the systems list.
        super(
                "productSelect_trucks_tapped",
                MapsKt.mapOf(
                        TuplesKt.to(AnalyticsSystemType.POSTHOG, "client_productSelect_trucks_tapped")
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
