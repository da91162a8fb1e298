/*
 * Event for a tap outside the subscription-plan bubble, held as one INSTANCE; its name writes
 * bubbleOutsideZone as one word, rather than bubble_ as in the related events.
 */
package ru.mibetec.model.analytics.events;

public final class SubscriptionPlanBubbleOutsideZoneTapEvent extends Event {

    public static final SubscriptionPlanBubbleOutsideZoneTapEvent INSTANCE = new SubscriptionPlanBubbleOutsideZoneTapEvent();

    private SubscriptionPlanBubbleOutsideZoneTapEvent() {
        // "subscriptionPlan_bubbleOutsideZone_tap"
        super(
                "subscriptionPlan_bubbleOutsideZone_tap",
                null,
                null,
                null,
                14,
                null
        );
    }
}
