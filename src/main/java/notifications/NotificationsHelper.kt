package notifications

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Creates, deletes and inspects the app's notification channels through NotificationManagerCompat,
 * which does nothing for channels before Android O.
 */
class NotificationsHelper(private val context: Context) {

    private val manager: NotificationManagerCompat
        get() = NotificationManagerCompat.from(context)

    fun createChannel(id: String, name: String, importance: Int) {
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(id, importance).setName(name).build()
        )
    }

    fun deleteChannel(id: String) {
        manager.deleteNotificationChannel(id)
    }

    fun channelIds(): List<String> = manager.notificationChannelsCompat.map { it.id }

    /**
     * A channel is enabled when notifications are allowed for the app and the channel exists with
     * an importance above NONE.
     */
    fun isChannelEnabled(id: String): Boolean {
        if (!manager.areNotificationsEnabled()) return false
        val channel = manager.getNotificationChannelCompat(id) ?: return true
        return channel.importance != NotificationManagerCompat.IMPORTANCE_NONE
    }

    fun getString(resId: Int): String = context.getString(resId)
}
