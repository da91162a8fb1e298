/*
 * Referral-program bubble close tap, as a single stateless INSTANCE; the super call passes only
 * the name and leaves the other object arguments null.
 */
package ru.mibetec.model.analytics.events;

public final class ReferralProgramBubbleCloseTappedEvent extends Event {

    public static final ReferralProgramBubbleCloseTappedEvent INSTANCE = new ReferralProgramBubbleCloseTappedEvent();

    private ReferralProgramBubbleCloseTappedEvent() {
        // "referralProgram_bubble_close_tapped"
        super(
                "referralProgram_bubble_close_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
