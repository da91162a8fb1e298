/*
 * Analytics event for opening a conference; it carries the ConferenceEvents.SOURCE that triggered
 * the opening and names both FIREBASE and POSTHOG in its systems list.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.AnalyticsParam;
import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class ClientConferenceOpenedEvent extends Event {

    /**
     * Exposed under the key trigger; the constructor stores the value exactly as given, with no
     * null check.
     */
    @AnalyticsParam("trigger")
    private final ConferenceEvents.SOURCE trigger;

    public ClientConferenceOpenedEvent(ConferenceEvents.SOURCE trigger) {
        // "client_conference_opened"
        super(
                "client_conference_opened",
                null,
                CollectionsKt.listOf(
                        new AnalyticsSystemType[] {
                                AnalyticsSystemType.FIREBASE,
                                AnalyticsSystemType.POSTHOG
                        }
                ),
                null,
                10,
                null
        );
        this.trigger = trigger;
    }

    public final ConferenceEvents.SOURCE getTrigger() {
        return this.trigger;
    }
}
