/*
 * The posting contract NotificationShowManager fulfils, with the channel taken from
 * AppNotificationChannel.
 */
package com.zenberel.delivery.client.notifications.display

import android.content.Context
import android.content.Intent

interface NotificationShowManager2 {
    fun show(
        context: Context,
        notificationId: Int,
        title: String,
        message: String,
        intent: Intent,
        channel: AppNotificationChannel
    )
}
