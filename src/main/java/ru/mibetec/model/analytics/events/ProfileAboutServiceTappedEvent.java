/*
 * Single analytics event for the About Service tap in the profile, exposed as INSTANCE; it carries
 * no parameters and leaves the systems list null.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileAboutServiceTappedEvent extends Event {

    public static final ProfileAboutServiceTappedEvent INSTANCE = new ProfileAboutServiceTappedEvent();

    private ProfileAboutServiceTappedEvent() {
        // "profile_aboutService_tapped"
        super(
                "profile_aboutService_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
