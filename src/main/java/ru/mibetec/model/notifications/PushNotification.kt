/*
 * Wraps a push's data map with typed accessors that are computed on every read. Missing text
 * fields become empty strings, while ids that are missing or not numbers become null.
 */
package ru.mibetec.model.notifications

import ru.mibetec.model.analytics.events.PushEvents

/**
 * One push message: its data map and sender, with the fields the app reads taken from the map.
 */
class PushNotification(val data: Map<String, String>, val sender: String?) {
    enum class ScreenType { ORDER, RECIPIENT_POINT, NOTIFICATION, NONE }

    val pushType: String get() = data["type"].orEmpty()
    val title: String get() = data["title"].orEmpty()
    val message: String get() = data["message"].orEmpty()
    val pushId: String? get() = data["push_id"]
    /**
     * toLongOrNull turns a value such as "12a" into null rather than throwing.
     */
    val orderId: Long? get() = data["order_id"]?.toLongOrNull()
    val recipientPointId: Long? get() = data["recipient_point_id"]?.toLongOrNull()
    val notificationId: Long? get() = data["notification_id"]?.toLongOrNull()
    val notificationType: String? get() = data["notification_type"]

    /** Present when the push carries its analytics id. */
    val analyticsData: PushEvents.PushAnalyticsData?
        get() = data["analytics_id"]?.let { PushEvents.PushAnalyticsData(data["type"], it, data["template_code"]) }

    /**
     * Matching is exact, so "Order" or a missing screen key gives NONE.
     */
    val screenType: ScreenType
        get() = when (data["screen"]) {
            "order" -> ScreenType.ORDER
            "recipient_point" -> ScreenType.RECIPIENT_POINT
            "notification" -> ScreenType.NOTIFICATION
            else -> ScreenType.NONE
        }
}
