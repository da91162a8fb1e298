/*
 * Defines the rating_sent analytics event as one shared INSTANCE that lists FIREBASE and CHAT.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class RatingSentEvent extends Event {

    public static final RatingSentEvent INSTANCE = new RatingSentEvent();

    /**
     * Private, so INSTANCE, built once when the class initializes, is the only object of this type
     * and no other can be made.
     */
    private RatingSentEvent() {
        super(
            "rating_sent",
            null,
            kotlin.collections.CollectionsKt.listOf(new AnalyticsSystemType[]{
                AnalyticsSystemType.FIREBASE,
                AnalyticsSystemType.CHAT
            }),
            null,
            10,
            null
        );
    }

}
