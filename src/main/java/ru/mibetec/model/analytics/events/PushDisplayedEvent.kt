/*
 * Analytics event for a push notification being displayed, listing Firebase and PostHog, with a
 * client-prefixed name for PostHog.
 */
package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam
import ru.mibetec.model.analytics.systems.AnalyticsSystemType

class PushDisplayedEvent(
    @AnalyticsParam("type") val type: String,
    @AnalyticsParam("analytics_id") val analyticsId: String,
    @AnalyticsParam("template_code") val templateCode: String,
) : Event(
    name = "push_displayed",
    alternativeNames = mapOf(AnalyticsSystemType.POSTHOG to "client_push_displayed"),
    systems = listOf(AnalyticsSystemType.FIREBASE, AnalyticsSystemType.POSTHOG)
) {
    /**
     * Maps push analytics data onto the primary constructor, using orEmpty so a null type or
     * template code becomes an empty string; analyticsId goes in as is.
     */
    constructor(pushAnalyticsData: PushEvents.PushAnalyticsData) : this(
        type = pushAnalyticsData.type.orEmpty(),
        analyticsId = pushAnalyticsData.analyticsId,
        templateCode = pushAnalyticsData.templateCode.orEmpty(),
    )
}
