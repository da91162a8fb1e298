/*
 * Welcome-back popup shown event as a single stateless INSTANCE; it passes only its name, with
 * null for the name map and the systems list.
 */
package ru.mibetec.model.analytics.events;

public final class WelcomeBackPopupShowedEvent extends Event {

    public static final WelcomeBackPopupShowedEvent INSTANCE = new WelcomeBackPopupShowedEvent();

    private WelcomeBackPopupShowedEvent() {
        // "welcomeBackPopup_showed"
        super(
                "welcomeBackPopup_showed",
                null,
                null,
                null,
                14,
                null
        );
    }
}
