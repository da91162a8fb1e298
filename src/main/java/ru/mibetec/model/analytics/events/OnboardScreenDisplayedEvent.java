/*
 * Onboarding screen-display event named per index: index 0 gives onboard_screen0_displayed, and a
 * negative value keeps its minus sign in the name.
 */
package ru.mibetec.model.analytics.events;

public final class OnboardScreenDisplayedEvent extends Event {

    public OnboardScreenDisplayedEvent(int index) {
        // "onboard_screen${index}_displayed"
        super(
                "onboard_screen" + index + "_displayed",
                null,
                null,
                null,
                14,
                null
        );
    }
}
