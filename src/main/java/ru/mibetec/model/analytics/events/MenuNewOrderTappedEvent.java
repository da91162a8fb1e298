/*
 * Defines the menu_newOrder_tapped analytics event as one shared INSTANCE whose only listed system
 * is FIREBASE.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class MenuNewOrderTappedEvent extends Event {

    public static final MenuNewOrderTappedEvent INSTANCE = new MenuNewOrderTappedEvent();

    /**
     * Private, so INSTANCE, built once when the class initializes, is the only object of this
     * type.
     */
    private MenuNewOrderTappedEvent() {
        super(
            "menu_newOrder_tapped",
            null,
            kotlin.collections.CollectionsKt.listOf(AnalyticsSystemType.FIREBASE),
            null,
            10,
            null
        );
    }

}
