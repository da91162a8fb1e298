/*
 * Profile terms tap event as a single INSTANCE; it is separate from the trucks terms tap event.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileTermsTappedEvent extends Event {

    public static final ProfileTermsTappedEvent INSTANCE = new ProfileTermsTappedEvent();

    private ProfileTermsTappedEvent() {
        // "profile_terms_tapped"
        super(
                "profile_terms_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
