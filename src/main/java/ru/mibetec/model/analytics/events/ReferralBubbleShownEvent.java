/*
 * Defines the referralProgram_bubble_shown event as one shared INSTANCE, passing only its name and
 * the int 14.
 */
package ru.mibetec.model.analytics.events;

public final class ReferralBubbleShownEvent extends Event {

    public static final ReferralBubbleShownEvent INSTANCE = new ReferralBubbleShownEvent();

    private ReferralBubbleShownEvent() {
        super("referralProgram_bubble_shown", null, null, null, 14, null);
    }

}
