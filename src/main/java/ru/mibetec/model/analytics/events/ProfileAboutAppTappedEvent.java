/*
 * Shared analytics event for the About App tap in the profile; the private constructor makes
 * INSTANCE the sole object, and it has no parameters.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileAboutAppTappedEvent extends Event {

    public static final ProfileAboutAppTappedEvent INSTANCE = new ProfileAboutAppTappedEvent();

    private ProfileAboutAppTappedEvent() {
        // "profile_aboutApp_tapped"
        super(
                "profile_aboutApp_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
