/*
 * Analytics event for opening profile top-up, carrying whether an email was requested; it sets no
 * name map or systems list.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.AnalyticsParam;

public final class ProfileTopUpOpenedEvent extends Event {

    /**
     * Reported under email_requested and fixed when the event is built.
     */
    @AnalyticsParam("email_requested")
    private final boolean emailRequested;

    public ProfileTopUpOpenedEvent(boolean emailRequested) {
        // "profile_topUp_opened"
        super(
                "profile_topUp_opened",
                null,
                null,
                null,
                14,
                null
        );
        this.emailRequested = emailRequested;
    }

    public final boolean getEmailRequested() {
        return this.emailRequested;
    }
}
