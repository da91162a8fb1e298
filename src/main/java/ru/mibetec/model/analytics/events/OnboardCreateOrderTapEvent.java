/*
 * Single shared analytics event for the create-order tap in onboarding; the private constructor
 * leaves INSTANCE as the only object.
 */
package ru.mibetec.model.analytics.events;

public final class OnboardCreateOrderTapEvent extends Event {

    public static final OnboardCreateOrderTapEvent INSTANCE = new OnboardCreateOrderTapEvent();

    private OnboardCreateOrderTapEvent() {
        // "onboard_create_order_tap"
        super(
                "onboard_create_order_tap",
                null,
                null,
                null,
                14,
                null
        );
    }
}
