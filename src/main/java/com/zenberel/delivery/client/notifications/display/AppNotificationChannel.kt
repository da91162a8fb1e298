/*
 * Each entry gives a channel id, a name resource and an importance. All channel work goes through
 * NotificationChannelSetup.helper, and the entries list is the full set of channels the app keeps.
 */
package com.zenberel.delivery.client.notifications.display

import androidx.core.app.NotificationManagerCompat
import notifications.NotificationChannelSetup

/**
 * The app's notification channels. Channels on the device that are not listed here are old ones
 * and get deleted at start.
 */
enum class AppNotificationChannel(val channelId: String, val nameRes: Int, val importance: Int) {
    SIGNIFICANT("significant", com.zenberel.delivery.client.R.string.notification_channel_significant, NotificationManagerCompat.IMPORTANCE_HIGH);

    fun createChannel() {
        val helper = NotificationChannelSetup.helper
        // The name is read when the channel is created.
        helper.createChannel(channelId, helper.getString(nameRes), importance)
    }

    fun isChannelEnabled(): Boolean = NotificationChannelSetup.helper.isChannelEnabled(channelId)

    companion object {
        @JvmStatic
        fun deleteOldChannels() {
            val helper = NotificationChannelSetup.helper
            // Any channel on the device whose id is not in this set is deleted, so changing an
            // entry's channelId removes the old channel and the user's settings for it.
            val current = entries.map { it.channelId }.toSet()
            helper.channelIds().filter { it !in current }.forEach { helper.deleteChannel(it) }
        }

        @JvmStatic
        fun createDefaultChannels() {
            entries.forEach { it.createChannel() }
        }
    }
}
