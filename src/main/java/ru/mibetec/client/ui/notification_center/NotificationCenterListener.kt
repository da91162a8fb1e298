/*
 * Hands an order-form request from the notification center to its host; the form type may be null.
 */
package ru.mibetec.client.ui.notification_center

import ru.mibetec.base.model.order.OrderFormType

/**
 * The activity that hosts the notification center: it opens the order form that a notification
 * offers, with the notification's promo code.
 */
interface NotificationCenterListener {
    fun openOrderForm(type: OrderFormType?, promocode: String)
}
