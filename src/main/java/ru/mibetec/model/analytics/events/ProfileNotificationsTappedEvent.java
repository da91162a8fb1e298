/*
 * Profile notifications tap, as a single stateless INSTANCE; it is a separate event from the
 * notification-center tap in the same package.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileNotificationsTappedEvent extends Event {

    public static final ProfileNotificationsTappedEvent INSTANCE = new ProfileNotificationsTappedEvent();

    private ProfileNotificationsTappedEvent() {
        // "profile_notifications_tapped"
        super(
                "profile_notifications_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
