/*
 * Defines the referralProgram_bubble_show_tapped event as one shared INSTANCE, passing only its
 * name and the int 14.
 */
package ru.mibetec.model.analytics.events;

public final class ReferralBubbleShowTappedEvent extends Event {
    public static final ReferralBubbleShowTappedEvent INSTANCE = new ReferralBubbleShowTappedEvent();

    private ReferralBubbleShowTappedEvent() {
        super("referralProgram_bubble_show_tapped", null, null, null, 14, null);
    }
}
