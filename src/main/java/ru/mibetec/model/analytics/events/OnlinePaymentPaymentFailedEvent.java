/*
 * Defines the onlinePayment_payment_failed analytics event, built anew on each construction,
 * listing FIREBASE and POSTHOG as its systems.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OnlinePaymentPaymentFailedEvent extends Event {

    public OnlinePaymentPaymentFailedEvent() {
        // The map holds only a POSTHOG entry with a client_-prefixed name, while the list also
        // names FIREBASE; Behavior is null.
        super(
            "onlinePayment_payment_failed",
                kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to(AnalyticsSystemType.POSTHOG, "client_onlinePayment_payment_failed")),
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
