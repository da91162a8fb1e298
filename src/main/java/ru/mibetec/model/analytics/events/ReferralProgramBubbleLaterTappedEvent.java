/*
 * Referral-program bubble later tap, exposed as INSTANCE; with no fields, one object is reused,
 * and no name map or systems list is set.
 */
package ru.mibetec.model.analytics.events;

public final class ReferralProgramBubbleLaterTappedEvent extends Event {

    public static final ReferralProgramBubbleLaterTappedEvent INSTANCE = new ReferralProgramBubbleLaterTappedEvent();

    private ReferralProgramBubbleLaterTappedEvent() {
        // "referralProgram_bubble_later_tapped"
        super(
                "referralProgram_bubble_later_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
