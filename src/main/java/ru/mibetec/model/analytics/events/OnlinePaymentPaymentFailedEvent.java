package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OnlinePaymentPaymentFailedEvent extends Event {

    public OnlinePaymentPaymentFailedEvent() {
        // The POSTHOG name is the base name with client_ in front. Editing one without the other
        // makes the two names drift apart.
        super(
            "onlinePayment_payment_failed",
                kotlin.collections.l0_2.f(kotlin.o_2.a(AnalyticsSystemType.POSTHOG, "client_onlinePayment_payment_failed")),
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
