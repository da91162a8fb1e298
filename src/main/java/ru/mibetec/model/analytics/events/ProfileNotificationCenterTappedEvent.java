/*
 * Profile notification-center tap event kept as one INSTANCE; it carries no parameters, and the
 * name map and systems list passed up are both null.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileNotificationCenterTappedEvent extends Event {

    public static final ProfileNotificationCenterTappedEvent INSTANCE = new ProfileNotificationCenterTappedEvent();

    private ProfileNotificationCenterTappedEvent() {
        // "profile_notificationCenter_tapped"
        super(
                "profile_notificationCenter_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
