/*
 * Defines the menu_orders_tapped analytics event as one shared INSTANCE whose only listed system
 * is FIREBASE.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class MenuOrdersTappedEvent extends Event {

    public static final MenuOrdersTappedEvent INSTANCE = new MenuOrdersTappedEvent();

    /**
     * Private, so INSTANCE, built once when the class initializes, is the only object of this
     * type.
     */
    private MenuOrdersTappedEvent() {
        super(
                "menu_orders_tapped",
                null,
                kotlin.collections.CollectionsKt.listOf(AnalyticsSystemType.FIREBASE),
                null,
                10,
                null
        );
    }

}
