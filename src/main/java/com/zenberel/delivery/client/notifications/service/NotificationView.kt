/*
 * The operations the notification presenter calls: applying a locale, a wake-lock pair, and one
 * show method for each push target.
 */
package com.zenberel.delivery.client.notifications.service

import ru.mibetec.base.model.country.Country
import ru.mibetec.model.order.local.Order

interface NotificationView {
    fun applyLocale(country: Country)
    fun acquireWakeLock()
    fun releaseWakeLock()
    fun showPush(parameters: NotificationParameters)
    fun showOrder(orderToDelId: Order.Id, parameters: NotificationParameters)
    fun showRecipientPoint(id: Long, parameters: NotificationParameters)
    fun showNotificationCenter(id: Long, type: String?, parameters: NotificationParameters)
}
