/*
 * Profile logout tap event; the private constructor restricts it to INSTANCE, which holds no state
 * and so can be reused on every tap.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileLogoutTappedEvent extends Event {

    public static final ProfileLogoutTappedEvent INSTANCE = new ProfileLogoutTappedEvent();

    private ProfileLogoutTappedEvent() {
        // "profile_logout_tapped"
        super(
                "profile_logout_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
