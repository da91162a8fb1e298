package orderslist

import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.model.order.local.Order

/**
 * The screens the orders tab opens. Screens of other activities come as a spec that makes their
 * intent from a Context; the tab's own pages come as screens.
 */
interface OrdersListRouting {

    /**
     * What the orders tab's screens ask of the flow that holds them.
     */
    interface Coordinator {
        fun openOrder(order: Order)
        fun openOrderForm(type: OrderFormType?)
        fun openCreateScreen()
        fun openBuyoutOrderCreation()
        fun cancelOrder(order: Order)
        fun rateOrder(order: Order, rating: Int, alreadyRated: Boolean)
        fun openConference()
        fun openLink(link: String)
        fun openLogin()
        fun openRegistration()
    }

    /**
     * What the orders tab asks of the activity it is shown in.
     */
    interface Listener {
        fun onOpenOrders()
    }
}
