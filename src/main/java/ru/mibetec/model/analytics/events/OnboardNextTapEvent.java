/*
 * Onboarding next-tap event whose name embeds the index, so index 2 yields onboard_next2_tap and
 * each index becomes a separate event name.
 */
package ru.mibetec.model.analytics.events;

public final class OnboardNextTapEvent extends Event {

    public OnboardNextTapEvent(int index) {
        // "onboard_next$index_tap"
        super(
                "onboard_next" + index + "_tap",
                null,
                null,
                null,
                14,
                null
        );
    }
}
