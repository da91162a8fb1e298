package ru.mibetec.client.ui.orders_list.page.list.order

import ru.mibetec.client.ui.orders_list.page.order.OrderUIModel

/**
 * The header row at the top of the active orders: the volume discount block.
 */
object OrdersHeaderItem : OrderUIModel
