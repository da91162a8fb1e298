package ru.mibetec.model.analytics.events;

import kotlin.collections.l0_2;
import kotlin.collections.r_2;
import kotlin.o_2;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class WhiteLabelThankYouPopupShownEvent extends Event {

    // "whiteLabelThankYouPopup_shown"
    public WhiteLabelThankYouPopupShownEvent() {
        // Targets FIREBASE and POSTHOG. POSTHOG is paired with the base name prefixed with
        // client_.
        super(
                "whiteLabelThankYouPopup_shown",
                l0_2.f(
                        o_2.a(AnalyticsSystemType.POSTHOG, "client_whiteLabelThankYouPopup_shown")
                ),
                r_2.o(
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
