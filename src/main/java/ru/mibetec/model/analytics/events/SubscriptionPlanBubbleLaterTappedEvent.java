/*
 * Subscription-plan bubble later tap, reachable only through INSTANCE because of the private
 * constructor; it holds no state.
 */
package ru.mibetec.model.analytics.events;

public final class SubscriptionPlanBubbleLaterTappedEvent extends Event {

    public static final SubscriptionPlanBubbleLaterTappedEvent INSTANCE = new SubscriptionPlanBubbleLaterTappedEvent();

    private SubscriptionPlanBubbleLaterTappedEvent() {
        // "subscriptionPlan_bubble_later_tapped"
        super(
                "subscriptionPlan_bubble_later_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
