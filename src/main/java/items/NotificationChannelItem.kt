package items

import com.zenberel.delivery.client.notifications.display.AppNotificationChannel

/**
 * A row of the test notification screen: the channel a test notification is sent on.
 */
data class NotificationChannelItem(val channel: AppNotificationChannel)
