/*
 * Analytics event for the back-to-order tap on the trucks404 screen, with no parameters and a new
 * object per construction. It gives POSTHOG the name client_trucks404_backToOrder_tapped and lists
 * FIREBASE and POSTHOG as systems.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class Trucks404BackToOrderTappedEvent extends Event {

    // "trucks404_backToOrder_tapped"
    public Trucks404BackToOrderTappedEvent() {
        // Same layout as the other trucks404 events: a single POSTHOG map entry whose name carries
        // the client_ prefix.
        super(
                "trucks404_backToOrder_tapped",
                MapsKt.mapOf(
                        TuplesKt.to(AnalyticsSystemType.POSTHOG, "client_trucks404_backToOrder_tapped")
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
