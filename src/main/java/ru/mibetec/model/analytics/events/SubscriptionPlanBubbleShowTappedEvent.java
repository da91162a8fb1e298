/*
 * Subscription-plan bubble show tap as a shared INSTANCE, with no parameters, name map or systems
 * list.
 */
package ru.mibetec.model.analytics.events;

public final class SubscriptionPlanBubbleShowTappedEvent extends Event {

    public static final SubscriptionPlanBubbleShowTappedEvent INSTANCE = new SubscriptionPlanBubbleShowTappedEvent();

    private SubscriptionPlanBubbleShowTappedEvent() {
        // "subscriptionPlan_bubble_show_tapped"
        super(
                "subscriptionPlan_bubble_show_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
