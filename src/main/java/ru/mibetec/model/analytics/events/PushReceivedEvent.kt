/*
 * Analytics event for a received push notification that also reports whether it was allowed to be
 * displayed, listing Firebase and PostHog with a client-prefixed PostHog name.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

class PushReceivedEvent(
    @AnalyticsParam("type") val type: String,
    @AnalyticsParam("analytics_id") val analyticsId: String,
    @AnalyticsParam("template_code") val templateCode: String,
    @AnalyticsParam("is_allowed_to_display") val allowedToDisplay: Boolean,
) : Event(
    name = "push_received",
    alternativeNames = mapOf(AnalyticsSystemType.POSTHOG to "client_push_received"),
    systems = listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG)
) {
    /**
     * Takes push analytics data plus the display flag; a null type or template code becomes an
     * empty string through orEmpty, and analyticsId is passed as is.
     */
    constructor(pushAnalyticsData: PushEvents.PushAnalyticsData, allowedToDisplay: Boolean) : this(
        type = pushAnalyticsData.type.orEmpty(),
        analyticsId = pushAnalyticsData.analyticsId,
        templateCode = pushAnalyticsData.templateCode.orEmpty(),
        allowedToDisplay = allowedToDisplay,
    )
}
