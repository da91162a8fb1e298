/*
 * Defines the menu_chat_tapped analytics event as one shared INSTANCE whose only listed system is
 * FIREBASE.
 */
package ru.mibetec.model.analytics.events;

import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class MenuChatTappedEvent extends Event {

    public static final MenuChatTappedEvent INSTANCE = new MenuChatTappedEvent();

    /**
     * Private, so INSTANCE, built once when the class initializes, is the only object of this
     * type.
     */
    private MenuChatTappedEvent() {
        super(
            "menu_chat_tapped",
            null,
            kotlin.collections.CollectionsKt.listOf(AnalyticsSystemType.FIREBASE),
            null,
            10,
            null
        );
    }

}
