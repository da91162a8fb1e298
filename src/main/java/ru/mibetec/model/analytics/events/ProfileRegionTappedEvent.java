/*
 * Profile region tap event, a stateless singleton reached through INSTANCE; no name map or systems
 * list is supplied.
 */
package ru.mibetec.model.analytics.events;

public final class ProfileRegionTappedEvent extends Event {

    public static final ProfileRegionTappedEvent INSTANCE = new ProfileRegionTappedEvent();

    private ProfileRegionTappedEvent() {
        // "profile_region_tapped"
        super(
                "profile_region_tapped",
                null,
                null,
                null,
                14,
                null
        );
    }
}
