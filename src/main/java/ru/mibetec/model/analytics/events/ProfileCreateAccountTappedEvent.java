/*
 * Profile create-account tap event held as one INSTANCE; because it has no fields, the shared
 * object can be reused for every tap.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileCreateAccountTappedEvent extends Event {

    public static final ProfileCreateAccountTappedEvent INSTANCE = new ProfileCreateAccountTappedEvent();

    private ProfileCreateAccountTappedEvent() {
        // "profile_createAccount_tapped"
        super(
                "profile_createAccount_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
