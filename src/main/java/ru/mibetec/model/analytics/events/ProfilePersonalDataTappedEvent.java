/*
 * Profile personal-data tap as a shared INSTANCE; it passes only its name to the superclass, with
 * a null name map and a null systems list.
 */
package ru.mibetec.model.analytics.events;

public final class ProfilePersonalDataTappedEvent extends Event {

    public static final ProfilePersonalDataTappedEvent INSTANCE = new ProfilePersonalDataTappedEvent();

    private ProfilePersonalDataTappedEvent() {
        // "profile_personalData_tapped"
        super(
                "profile_personalData_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
