/*
 * Builds the adapter delegate that draws each channel item as a row with the channel's enum name
 * and passes taps to a callback.
 */
package com.zenberel.delivery.client.ui.test_utils.test_notification.view_holders

import android.view.LayoutInflater
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.client.databinding.NotificationChannelItemBinding
import com.zenberel.delivery.client.notifications.display.AppNotificationChannel
import items.NotificationChannelItem

fun notificationChannelAdapterDelegate(
    onNotificationChannelClicked: (AppNotificationChannel) -> Unit
) = adapterDelegateViewBinding<NotificationChannelItem, Any, NotificationChannelItemBinding>(
    { inflater, parent -> NotificationChannelItemBinding.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is NotificationChannelItem },
    layoutInflater = { LayoutInflater.from(it.context) }
) {
    // Set once per view holder, but item is read at click time, so a tap reports whichever channel
    // is bound at that moment.
    binding.root.setOnClickListener {
        onNotificationChannelClicked(item.channel)
    }

    bind {
        binding.title.text = item.channel.name
    }
}
