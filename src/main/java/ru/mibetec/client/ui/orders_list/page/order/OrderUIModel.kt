package ru.mibetec.client.ui.orders_list.page.order

/**
 * A row of an orders page's list: an order, or the header above the active orders.
 */
interface OrderUIModel
