/*
 * Serializable so that push analytics data can ride as an intent extra; analyticsId is the only
 * required field.
 */
package ru.mibetec.model.analytics.events

import java.io.Serializable

object PushEvents {
    /**
     * What a push tells analytics about itself; it travels with the notification's intent.
     */
    data class PushAnalyticsData(
        val type: String?,
        val analyticsId: String,
        val templateCode: String?,
    ) : Serializable
}
