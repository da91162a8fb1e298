/*
 * Listens to the session once the first view attaches. Each state becomes signed in or not,
 * repeats are dropped, and on the main thread the flow router's root is replaced by the orders
 * list for the stored page or by the unauthorized screen. openPage only stores the page until the
 * client is known to be signed in. The other calls open screens on the flow router, except
 * cancelling, which goes to the view as a one-time screen. The session subscription is kept apart
 * and disposed in onDestroy.
 */
package ru.mibetec.client.ui.orders_list.flow

import android.content.Intent
import android.net.Uri
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.ActivityScreen
import io.reactivex.disposables.Disposable
import logging.Logger
import orderslist.OrdersListRouting
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.auth.SessionState
import ru.mibetec.client.ui.orders_list.page.OrderPageType
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.RecipientPoint
import schedulers.AppSchedulers

/**
 * The orders tab: the orders list for a signed-in client, the unauthorized view otherwise (switched
 * as the client signs in or out). It is the coordinator of the tab's screens and opens what they ask
 * for through [routing].
 */
class OrdersListFlowPresenter(
    router: Router,
    private val routing: OrdersListRouting,
    private val authProvider: AuthProviderContract,
    private val listener: OrdersListRouting.Listener?,
    private val ordersProvider: OrdersProvider,
) : BaseMoxyFlowPresenter<OrdersListFlowView>(router), OrdersListRouting.Coordinator {

    private var pageType = OrderPageType.ACTIVE
    /**
     * Null until the first session value arrives, so openPage called before that only stores the
     * page, which the first signed-in value then shows.
     */
    private var authorized: Boolean? = null
    private var authDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Repeats cause no new root: AUTHORIZED twice replaces the root once, and any two states
        // other than AUTHORIZED both map to false and count as one.
        authDisposable = authProvider.observeSession()
            .map { it == SessionState.AUTHORIZED }
            .distinctUntilChanged()
            .observeOn(AppSchedulers.mainThread())
            .subscribe { isAuthorized ->
                authorized = isAuthorized
                showRoot()
            }
    }

    /** Shows the orders list on this page; kept for when the tab is shown if it isn't yet. */
    fun openPage(pageType: OrderPageType) {
        this.pageType = pageType
        if (authorized == true) showRoot()
    }

    private fun showRoot() {
        if (authorized == true) {
            // newRootScreen clears the flow's back stack, so an order screen opened on top is
            // closed when the session changes.
            router.newRootScreen(routing.ordersListScreen(pageType))
        } else {
            router.newRootScreen(routing.unauthorizedOrdersV2Screen())
        }
    }

    override fun openOrder(order: Order) = router.navigateTo(routing.orderDetailScreen(order))

    override fun openOrderForm(type: OrderFormType?) = router.navigateTo(routing.newOrderWithTypeScreen(type))

    override fun openCreateScreen() = router.navigateTo(routing.newOrderScreen())

    override fun openBuyoutOrderCreation() = router.navigateTo(routing.buyoutOrderScreen())

    override fun cancelOrder(order: Order) = viewState.showScreen(routing.cancelOrderScreen(order))

    /** An order was cancelled from the list: both lists are read again, so it shows as cancelled. */
    fun onOrderCancelled() {
        // Failures are only logged; nothing is shown to the user.
        addDisposable(ordersProvider.updateOrders(null, true)
            .subscribe({}, { Logger.error(it, null) { "Failed to update orders" } }))
    }

    override fun rateOrder(order: Order, rating: Int, alreadyRated: Boolean) =
        router.navigateTo(routing.rateServiceScreen(order, rating, alreadyRated))

    override fun openConference() {
        listener?.onOpenOrders()
    }

    override fun openLink(link: String) =
        router.navigateTo(ActivityScreen { Intent(Intent.ACTION_VIEW, Uri.parse(link)) })

    override fun openLogin() = router.navigateTo(routing.loginScreen())

    override fun openRegistration() = router.navigateTo(routing.registrationScreen())

    override fun openRecipientPoint(recipientPoint: RecipientPoint) =
        router.navigateTo(routing.recipientPointScreen(recipientPoint))

    override fun onDestroy() {
        // Disposed here because this subscription was never given to addDisposable.
        authDisposable?.dispose()
        super.onDestroy()
    }
}
