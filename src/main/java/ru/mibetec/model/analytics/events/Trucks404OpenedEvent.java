/*
 * Analytics event for the trucks404 screen opening, created fresh each time and holding no fields.
 * POSTHOG is mapped to client_trucks404_opened, and FIREBASE and POSTHOG form the systems list.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class Trucks404OpenedEvent extends Event {

    // "trucks404_opened"
    public Trucks404OpenedEvent() {
        // Only POSTHOG has a map entry; FIREBASE appears in the systems list alone.
        super(
                "trucks404_opened",
                MapsKt.mapOf(
                        TuplesKt.to(AnalyticsSystemType.POSTHOG, "client_trucks404_opened")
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
