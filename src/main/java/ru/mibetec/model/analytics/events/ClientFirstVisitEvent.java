/*
 * Defines the client_first_visit analytics event: each construction makes a new object that lists
 * POSTHOG and FIREBASE and passes Event.Behavior.SINGLE.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class ClientFirstVisitEvent extends Event {

    public ClientFirstVisitEvent() {
        // The second and last arguments are null, and the int passed is 2.
        super(
            "client_first_visit",
            null,
            kotlin.collections.CollectionsKt.listOf(new AnalyticsSystemType[]{
                AnalyticsSystemType.POSTHOG,
                AnalyticsSystemType.FIREBASE
                }),
            Event.Behavior.SINGLE,
            2,
            null
        );
    }

}
