/*
 * Profile statistics tap event; one INSTANCE serves every tap, since the class holds no state
 * beyond what the superclass receives.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileStatisticsTappedEvent extends Event {

    public static final ProfileStatisticsTappedEvent INSTANCE = new ProfileStatisticsTappedEvent();

    private ProfileStatisticsTappedEvent() {
        // "profile_statistics_tapped"
        super(
                "profile_statistics_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
