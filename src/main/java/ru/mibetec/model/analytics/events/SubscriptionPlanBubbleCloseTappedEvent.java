/*
 * Subscription-plan bubble close tap as a single INSTANCE; it carries no parameters and passes
 * null for the name map and the systems list.
 */
package ru.mibetec.model.analytics.events;

public final class SubscriptionPlanBubbleCloseTappedEvent extends Event {

    public static final SubscriptionPlanBubbleCloseTappedEvent INSTANCE = new SubscriptionPlanBubbleCloseTappedEvent();

    private SubscriptionPlanBubbleCloseTappedEvent() {
        // "subscriptionPlan_bubble_close_tapped"
        super(
                "subscriptionPlan_bubble_close_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
