/*
 * Analytics event that carries whether this launch is the first one; it is named
 * client_app_launched and given a systems list holding only POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.CollectionsKt;

import ru.mibetec.model.analytics.AnalyticsParam;
import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class ClientAppLaunchedEvent extends Event {

    /**
     * Recorded under the key is_first_launch and fixed at construction, so one instance describes
     * one launch.
     */
    @AnalyticsParam("is_first_launch")
    private final boolean isFirstLaunch;

    public ClientAppLaunchedEvent(boolean isFirstLaunch) {
        // "client_app_launched"
        super(
                "client_app_launched",
                null,
                CollectionsKt.listOf(AnalyticsSystemType.POSTHOG),
                null,
                10,
                null
        );
        this.isFirstLaunch = isFirstLaunch;
    }

    public final boolean getIsFirstLaunch() {
        return this.isFirstLaunch;
    }
}
