/*
 * Profile login tap, reused through the single INSTANCE; no fields, name map or systems list are
 * set.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileLoginTappedEvent extends Event {

    public static final ProfileLoginTappedEvent INSTANCE = new ProfileLoginTappedEvent();

    private ProfileLoginTappedEvent() {
        // "profile_login_tapped"
        super(
                "profile_login_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
