/*
 * What one push needs for display: the id is derived so that a repeated push reuses its
 * notification slot.
 */
package com.zenberel.delivery.client.notifications.service

import com.zenberel.delivery.client.notifications.display.AppNotificationChannel
import ru.mibetec.model.analytics.events.PushEvents

/**
 * What one shown notification needs. The notification id comes from the push id, so a repeated
 * push replaces its earlier notification.
 */
data class NotificationParameters(
    val channel: AppNotificationChannel,
    val title: String,
    val message: String,
    val pushId: String?,
    val analyticsData: PushEvents.PushAnalyticsData?
) {
    /**
     * Without a pushId, identical title and message also replace each other. Hashes can collide:
     * title "a" with message "b" and title "ab" with message "" give the same id.
     */
    val notificationId: Int
        get() = pushId?.hashCode() ?: (title + message).hashCode()
}
