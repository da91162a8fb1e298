/*
 * Profile subscription-plan tap event held as INSTANCE; it carries no parameters and leaves the
 * per-system name map and the systems list null.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileSubscriptionPlanTappedEvent extends Event {

    public static final ProfileSubscriptionPlanTappedEvent INSTANCE = new ProfileSubscriptionPlanTappedEvent();

    private ProfileSubscriptionPlanTappedEvent() {
        // "profile_subscriptionPlan_tapped"
        super(
                "profile_subscriptionPlan_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
