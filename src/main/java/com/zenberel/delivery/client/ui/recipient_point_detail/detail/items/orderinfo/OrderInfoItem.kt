package com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.orderinfo

/**
 * One line of an order's information block: what it is and its value.
 */
data class OrderInfoItem(
    val title: String,
    val info: String,
)
