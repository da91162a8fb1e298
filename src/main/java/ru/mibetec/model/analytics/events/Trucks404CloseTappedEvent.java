/*
 * Close tap on the trucks404 screen, as a parameterless analytics event; it maps POSTHOG to
 * client_trucks404_close_tapped and lists FIREBASE and POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class Trucks404CloseTappedEvent extends Event {

    // "trucks404_close_tapped"
    public Trucks404CloseTappedEvent() {
        // The POSTHOG name is the event name with client_ prepended, so keep the two in step if
        // either changes.
        super(
                "trucks404_close_tapped",
                MapsKt.mapOf(
                        TuplesKt.to(AnalyticsSystemType.POSTHOG, "client_trucks404_close_tapped")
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
