/*
 * Wraps the intent in an immutable PendingIntent and builds an expandable, self-dismissing
 * notification on the entry's channel. The notification is posted under notificationId.
 */
package com.zenberel.delivery.client.notifications.display

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Posts a notification on the given channel; tapping it starts the given intent.
 */
class NotificationShowManager : NotificationShowManager2 {
    override fun show(
        context: Context,
        notificationId: Int,
        title: String,
        message: String,
        intent: Intent,
        channel: AppNotificationChannel
    ) {
        // Using notificationId as the request code gives each notification its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras when the same id is reused.
        val contentIntent = PendingIntent.getActivity(
            context, notificationId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channel.channelId)
            .setSmallIcon(com.zenberel.delivery.client.R.drawable.icon_notifications)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        // Posting again under an id already on screen replaces that notification.
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }
}
