/*
 * Defines the onlinePayment_closed analytics event, built anew on each construction, listing
 * FIREBASE and POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OnlinePaymentClosedEvent extends Event {

    public OnlinePaymentClosedEvent() {
        // The map holds only a POSTHOG entry with a client_-prefixed name, while the list also
        // names FIREBASE; Behavior is null.
        super(
            "onlinePayment_closed",
                kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to(AnalyticsSystemType.POSTHOG, "client_onlinePayment_closed")),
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
