/*
 * Event for adding an email in profile top-up; the constructor is public, so each use creates a
 * new parameterless object.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileTopUpEmailAddedEvent extends Event {

    public ProfileTopUpEmailAddedEvent() {
        // "profile_topUp_email_added"
        super(
                "profile_topUp_email_added",
                null,
                null,
                null,
                14,
                null
        );
    }
}
