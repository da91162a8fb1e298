/*
 * Defines the referralProgram_bubbleOutsideZone_tapped event as one shared INSTANCE, passing only
 * its name and the int 14.
 */
package ru.mibetec.model.analytics.events;

public final class ReferralBubbleOutsideZoneTappedEvent extends Event {

    public static final ReferralBubbleOutsideZoneTappedEvent INSTANCE = new ReferralBubbleOutsideZoneTappedEvent();

    private ReferralBubbleOutsideZoneTappedEvent() {
        super("referralProgram_bubbleOutsideZone_tapped", null, null, null, 14, null);
    }

}
