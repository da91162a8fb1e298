/*
 * Loads an order and keeps it with its origin for the next form to pick up; the pair is written
 * only when the load succeeds, so a failed load leaves the earlier pair in place.
 */
package ru.mibetec.model.compose_order

import io.reactivex.Completable
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.local.Order

/**
 * The order a form is about to be opened for: editing or cloning starts from the order as the
 * server has it now, loaded before the form opens.
 */
open class ComposeOrderRepository(private val ordersProvider: OrdersProvider) {

    /** The origin and the order last prepared; null before any. */
    @Volatile
    var preparedOrder: Pair<ComposeOrderOrigin, Order>? = null
        private set

    /** Loads the order with [orderId] and keeps it for a form of [origin]. */
    fun prepareOrder(origin: ComposeOrderOrigin, orderId: Long): Completable =
        ordersProvider.getOrder(orderId)
            .doOnSuccess { preparedOrder = origin to it }
            .ignoreElement()
}
