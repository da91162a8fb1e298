/*
 * The router comes from the fragment's cicerone property. The listener is the fragment's activity
 * when that activity implements OrdersListRouting.Listener, and null when it doesn't or there is
 * no activity, so openConference then does nothing.
 */
package ru.mibetec.client.ui.orders_list.flow

import orderslist.OrdersListRouting
import presentation.PresenterProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.order.OrdersProvider

class OrdersListFlowPresenterFactory : PresenterProvider() {
    /**
     * The flow leads its screens with its own router; the activity it is shown in, when it listens,
     * hears what the tab asks of it.
     */
    fun createPresenter(
        fragment: OrdersListFlowFragment,
        routing: OrdersListRouting,
        authProvider: AuthProviderContract,
        ordersProvider: OrdersProvider
    ): OrdersListFlowPresenter = OrdersListFlowPresenter(
        fragment.cicerone.router,
        routing,
        authProvider,
        fragment.activity as? OrdersListRouting.Listener,
        ordersProvider
    )
}
