package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OnlinePaymentSuccessfullyCompletedEvent extends Event {

    public OnlinePaymentSuccessfullyCompletedEvent() {
        // Differs from OnlinePaymentPaymentFailedEvent only in its two names. The POSTHOG name
        // repeats the base name after client_.
        super(
            "onlinePayment_successfully_completed",
                kotlin.collections.l0_2.f(kotlin.o_2.a(AnalyticsSystemType.POSTHOG, "client_onlinePayment_successfully_completed")),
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
