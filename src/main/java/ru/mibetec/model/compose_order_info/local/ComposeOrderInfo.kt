package ru.mibetec.model.compose_order_info.local

/**
 * What a new order form is filled from: the addresses of the client's earlier orders.
 */
data class ComposeOrderInfo(val recentAddresses: List<RecentAddress>)
