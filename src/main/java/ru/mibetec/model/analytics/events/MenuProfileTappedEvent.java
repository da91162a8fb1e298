/*
 * Defines the menu_profile_tapped analytics event as one shared INSTANCE whose only listed system
 * is FIREBASE.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class MenuProfileTappedEvent extends Event {

    public static final MenuProfileTappedEvent INSTANCE = new MenuProfileTappedEvent();

    /**
     * Private, so INSTANCE, built once when the class initializes, is the only object of this
     * type.
     */
    private MenuProfileTappedEvent() {
        super(
            "menu_profile_tapped",
            null,
            kotlin.collections.CollectionsKt.listOf(AnalyticsSystemType.FIREBASE),
            null,
            10,
            null
        );
    }

}
