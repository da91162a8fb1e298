package orderslist

import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.ui.base.Screen
import ru.mibetec.client.ui.orders_list.page.OrderPageType
import ru.mibetec.model.maintenance_mode.UseCase
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.RecipientPoint

/**
 * The screens the orders tab opens. Screens of other activities come as a spec that makes their
 * intent from a Context; the tab's own pages come as screens.
 */
interface OrdersListRouting {

    fun newOrderScreen(): ActivityScreen
    fun newOrderWithTypeScreen(type: OrderFormType?): ActivityScreen
    fun buyoutOrderScreen(): ActivityScreen
    fun cloneOrderScreen(order: Order): ActivityScreen
    fun editOrderScreen(order: Order): ActivityScreen
    fun loginScreen(): ActivityScreen
    fun registrationScreen(): ActivityScreen
    fun rateServiceScreen(order: Order, rating: Int, isAlreadyRated: Boolean): ActivityScreen
    fun orderDetailScreen(order: Order): ActivityScreen
    fun recipientPointScreen(recipientPoint: RecipientPoint): ActivityScreen
    fun ordersListScreen(initialPageType: OrderPageType): FragmentScreen
    fun unauthorizedOrdersScreen(): FragmentScreen
    fun unauthorizedOrdersV2Screen(): FragmentScreen

    /** Shown over the tab as a dialog. */
    fun maintenanceScreen(useCase: UseCase): Screen

    /** Shown over the tab as a bottom panel. */
    fun cancelOrderScreen(order: Order): Screen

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
        fun openRecipientPoint(recipientPoint: RecipientPoint)
    }

    /**
     * What the orders tab asks of the activity it is shown in.
     */
    interface Listener {
        fun onOpenOrders()
    }
}
