/*
 * Analytics event for the white-label thank-you popup being shown, with no parameters. Each
 * construction builds a new object named whiteLabelThankYouPopup_shown, pairing POSTHOG with
 * client_whiteLabelThankYouPopup_shown and listing FIREBASE and POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class WhiteLabelThankYouPopupShownEvent extends Event {

    // "whiteLabelThankYouPopup_shown"
    public WhiteLabelThankYouPopupShownEvent() {
        // The systems list holds two entries, while the map holds one, for POSTHOG only.
        super(
                "whiteLabelThankYouPopup_shown",
                MapsKt.mapOf(
                        TuplesKt.to(AnalyticsSystemType.POSTHOG, "client_whiteLabelThankYouPopup_shown")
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
