/*
 * Analytics event for the onboarding final screen being shown, carrying three strings that
 * describe the client: type, vertical and size. The super call names the event
 * onboarding_finalScreen_shown, pairs POSTHOG with client_onboarding_finalScreen_shown and lists
 * FIREBASE and POSTHOG as systems.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

import ru.mibetec.model.analytics.AnalyticsParam;
import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OnboardingFinalScreenShownEvent extends Event {

    /**
     * Each of the three string fields has its own key (client_type, client_vertical and
     * client_size), and none is checked for null or emptiness.
     */
    @AnalyticsParam("client_type")
    private final String clientType;

    @AnalyticsParam("client_vertical")
    private final String clientVertical;

    @AnalyticsParam("client_size")
    private final String clientSize;

    // "onboarding_finalScreen_shown"
    public OnboardingFinalScreenShownEvent(
            String clientType,
            String clientVertical,
            String clientSize
    ) {
        super(
                "onboarding_finalScreen_shown",
                MapsKt.mapOf(
                        TuplesKt.to(AnalyticsSystemType.POSTHOG, "client_onboarding_finalScreen_shown")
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
        // Assignments follow the constructor's parameter order; swapping two String arguments at a
        // call site still compiles and silently mislabels the values.
        this.clientType = clientType;
        this.clientVertical = clientVertical;
        this.clientSize = clientSize;
    }

    public final String getClientSize() {
        return this.clientSize;
    }

    public final String getClientType() {
        return this.clientType;
    }

    public final String getClientVertical() {
        return this.clientVertical;
    }
}
