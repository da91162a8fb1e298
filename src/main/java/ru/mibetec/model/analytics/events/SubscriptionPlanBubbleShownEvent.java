/*
 * Subscription-plan bubble shown event, kept as one stateless INSTANCE that passes only its name
 * to the superclass.
 */
package ru.mibetec.model.analytics.events;

public final class SubscriptionPlanBubbleShownEvent extends Event {

    public static final SubscriptionPlanBubbleShownEvent INSTANCE = new SubscriptionPlanBubbleShownEvent();

    private SubscriptionPlanBubbleShownEvent() {
        // "subscriptionPlan_bubble_shown"
        super(
                "subscriptionPlan_bubble_shown",
                null,
                null,
                null,
                14,
                null
        );
    }
}
