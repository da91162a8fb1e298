/*
 * Profile top-up failure event; it is parameterless, but a new object is created each time rather
 * than shared.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileTopUpFailureEvent extends Event {

    public ProfileTopUpFailureEvent() {
        // "profile_topUp_failure"
        super(
                "profile_topUp_failure",
                null,
                null,
                null,
                14,
                null
        );
    }
}
