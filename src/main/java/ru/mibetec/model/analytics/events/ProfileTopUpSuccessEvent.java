/*
 * Profile top-up success event with no parameters; like the failure event, a new object is
 * constructed each time.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileTopUpSuccessEvent extends Event {

    public ProfileTopUpSuccessEvent() {
        // "profile_topUp_success"
        super(
                "profile_topUp_success",
                null,
                null,
                null,
                14,
                null
        );
    }
}
