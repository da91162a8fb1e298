/*
 * Wraps one adapter delegate in a list adapter, so a list of channel items shows as clickable rows
 * that pass the tapped channel to the given callback.
 */
package com.zenberel.delivery.client.ui.test_utils.test_notification

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.zenberel.delivery.client.notifications.display.AppNotificationChannel
import com.zenberel.delivery.client.ui.test_utils.test_notification.view_holders.notificationChannelAdapterDelegate

class NotificationChannelAdapter(
    onNotificationChannelClicked: (AppNotificationChannel) -> Unit,
) : ListDelegationAdapter<List<Any>>(notificationChannelAdapterDelegate(onNotificationChannelClicked))
