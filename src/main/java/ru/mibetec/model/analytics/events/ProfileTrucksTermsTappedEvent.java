/*
 * Profile trucks terms tap event, kept as one INSTANCE; it is named profile_trucks_terms_tapped
 * and is separate from the general terms tap.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileTrucksTermsTappedEvent extends Event {

    public static final ProfileTrucksTermsTappedEvent INSTANCE = new ProfileTrucksTermsTappedEvent();

    private ProfileTrucksTermsTappedEvent() {
        // "profile_trucks_terms_tapped"
        super(
                "profile_trucks_terms_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
