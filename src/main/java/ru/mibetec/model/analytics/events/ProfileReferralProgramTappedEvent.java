/*
 * Profile referral-program tap event, available only as INSTANCE; it has no parameters, so every
 * tap reports the same object.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileReferralProgramTappedEvent extends Event {

    public static final ProfileReferralProgramTappedEvent INSTANCE = new ProfileReferralProgramTappedEvent();

    private ProfileReferralProgramTappedEvent() {
        // "profile_referralProgram_tapped"
        super(
                "profile_referralProgram_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
