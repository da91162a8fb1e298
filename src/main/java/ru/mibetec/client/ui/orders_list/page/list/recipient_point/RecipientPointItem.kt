package ru.mibetec.client.ui.orders_list.page.list.recipient_point

import ru.mibetec.model.order.local.RecipientPoint

/**
 * A row of the recipient points page: the order the point belongs to, where and when it is
 * delivered, and how the delivery stands.
 */
data class RecipientPointItem(
    val id: RecipientPoint.Id,
    val title: String,
    val address: String,
    val time: String,
    val status: String,
)
