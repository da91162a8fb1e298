/*
 * Analytics event for a clicked push notification, listing Firebase and PostHog, with PostHog
 * given a client-prefixed event name.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

class PushClickedEvent(
    @AnalyticsParam("type") val type: String,
    @AnalyticsParam("analytics_id") val analyticsId: String,
    @AnalyticsParam("template_code") val templateCode: String,
) : Event(
    name = "push_clicked",
    alternativeNames = mapOf(AnalyticsSystemType.POSTHOG to "client_push_clicked"),
    systems = listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG)
) {
    /**
     * Builds the event from push analytics data: orEmpty turns a null type or template code into
     * an empty string, and analyticsId is passed through unchanged.
     */
    constructor(pushAnalyticsData: PushEvents.PushAnalyticsData) : this(
        type = pushAnalyticsData.type.orEmpty(),
        analyticsId = pushAnalyticsData.analyticsId,
        templateCode = pushAnalyticsData.templateCode.orEmpty(),
    )
}
