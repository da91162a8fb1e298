/*
 * Skip-button event whose name is built from the index; for example, 3 gives
 * onboard_skip3_button_tap, and nothing limits the index.
 */
package ru.mibetec.model.analytics.events;

public final class OnboardSkipButtonTapEvent extends Event {

    public OnboardSkipButtonTapEvent(int index) {
        // "onboard_skip${index}_button_tap"
        super(
                "onboard_skip" + index + "_button_tap",
                null,
                null,
                null,
                14,
                null
        );
    }
}
