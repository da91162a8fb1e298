/*
 * Drives the detail flow for one order id. On first attach it subscribes to the order stream,
 * which is the only writer of `order`, and fetches the order once. A successful fetch routes to
 * the details, completed or active screen, then may show promotion, legend or feedback prompts.
 * Fetch and observe failures become a no-internet or generic error screen, and navigation happens
 * only when the error kind changes. Child screens call back through the implemented callback
 * interfaces to open the map, chat, action, cancel and edit flows.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.flow

import com.zenberel.delivery.client.ui.orders.detailv2.details.DetailOrderV2Callbacks
import com.zenberel.delivery.client.ui.orders.detailv2.details.DetailOrderV2Holder
import com.zenberel.delivery.client.ui.orders.detailv2.error.DetailOrderError
import com.zenberel.delivery.client.ui.orders.detailv2.error.OrderErrorCallbacks
import com.zenberel.delivery.client.ui.orders.detailv2.legend.OrderLegendCallbacks
import com.zenberel.delivery.client.ui.orders.detailv2.map.OrderMapCallbacks
import com.zenberel.delivery.client.ui.orders.detailv2.messages.OrderMessagesCallbacks
import com.zenberel.delivery.client.ui.permission_dialog.notification.CallerType
import app.resources.StringIds
import logging.Logger
import maintenance.EventLogger
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.model.network.error.ApiErrorType
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.DelayedProgressSingleTransformer
import ru.mibetec.base.utils.normalizeString
import ru.mibetec.client.model.white_label.WhiteLabelProvider
import ru.mibetec.client.ui.cancel_order.CancelOrderCallbacks
import ru.mibetec.client.ui.cancel_order.CancelOrderStrings
import ru.mibetec.client.ui.maintenance_mode.MaintenanceModeCallbacks
import ru.mibetec.client.ui.white_label.WhiteLabelSignatureResult
import ru.mibetec.client.ui.white_label.promotion.PromotionResult
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderItemViewedEvent
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.compose_order.ComposeOrderProvider
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.maintenance_mode.UseCase
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderItem2
import permissions.PermissionProvider
import ru.mibetec.base.strings.StringProvider
import schedulers.AppSchedulers
import java.io.File
import kotlin.properties.Delegates

class DetailOrderFlowV2Presenter(
    innerRouter: Router,
    private val screenFactory: ScreenFactory,
    private val orderProvider: OrdersProvider,
    private val maintenanceProviderContract: EventLogger,
    private val composeOrderProvider: ComposeOrderProvider,
    private val orderId: Long,
    private val showPromotions: Boolean,
    private val isDetailsOnly: Boolean,
    private val strings: StringProvider,
    private val appConfigProvider: AppConfigProvider2,
    private val whiteLabelProvider: WhiteLabelProvider,
    private val permissionProvider: PermissionProvider
) : BaseMoxyFlowPresenter<DetailOrderFlowV2View>(innerRouter),
    OrderMapCallbacks,
    DetailOrderV2Callbacks,
    OrderMessagesCallbacks,
    DetailOrderV2Holder,
    OrderErrorCallbacks,
    OrderLegendCallbacks,
    CancelOrderCallbacks,
    MaintenanceModeCallbacks {

    /**
     * Last error kind that was navigated to. handleError compares against it so repeated failures
     * of one kind push a single error screen. Each order emission clears it, so a later failure
     * navigates again.
     */
    private var error: DetailOrderError? = null

    /**
     * Set by openMap and consumed once by onOrderItemSelected, which clears it. A selection with
     * no preceding openMap therefore does nothing.
     */
    private var orderItems: List<OrderItem2>? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Subscribed before the fetch because updateActions, run after the fetch succeeds, reads
        // `order`, which only this observer assigns.
        observeOrder()
        fetchOrder()
    }

    /**
     * In details-only mode the details screen is always shown. Otherwise COMPLETED or CANCELED go
     * to the completed screen and every other status goes to the active one. This runs after every
     * successful fetch, including those triggered by loadOrder.
     */
    private fun updateActions() {
        if (isDetailsOnly) {
            router.navigateTo(screenFactory.orderDetails(orderId))
        } else {
            when (order.status) {
                Order.Status.COMPLETED,
                Order.Status.CANCELED -> router.navigateTo(screenFactory.orderCompletedScreen())
                else -> router.navigateTo(screenFactory.orderActiveScreen())
            }
        }

        showPromotionsIfNeeded()
        showRatingIfNeeded()
    }

    private fun showRatingIfNeeded() {
        // Feedback is shown only when notification permission is missing and has not yet been
        // requested for the order details caller.
        if (!permissionProvider.isNotificationPermissionGranted() &&
            !permissionProvider.wasRequested(CallerType.DETAILS_ORDERS_FRAGMENT)) {
            viewState.showFeedback()
        }
    }

    /**
     * The fetch runs on io and delivers on ui, with the transformer driving the loading indicator.
     * The fetched value is ignored, because updateActions works from the observed `order`.
     */
    private fun fetchOrder() {
        addDisposable(
            orderProvider
                .fetchById(orderId)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.ui())
                .compose(
                    DelayedProgressSingleTransformer(
                        { viewState.showLoading() },
                        { viewState.hideLoading() }
                    )
                )
                .subscribe(
                    { updateActions() },
                    { handleError(it) }
                )
        )
    }

    /**
     * No schedulers are applied, so `error` and `order` are assigned on whatever thread the
     * provider emits on.
     */
    private fun observeOrder() {
        addDisposable(
            orderProvider
                .observeById(orderId)
                .subscribe(
                    {
                        error = null
                        order = it
                    },
                    { handleError(it) }
                )
        )
    }

    private fun handleError(error: Throwable) {
        // True only for an ApiException whose error list contains a NO_CONNECTION entry. A null
        // list or any other Throwable yields false.
        val hasNetworkError = (error as? ApiException)
            ?.apiErrors
            ?.find { it.type == ApiErrorType.NO_CONNECTION }
            ?.let { true } ?: false

        val resolvedError = if (hasNetworkError) DetailOrderError.NO_INTERNET else DetailOrderError.SOMETHING_WENT_WRONG

        // Example: two consecutive NO_CONNECTION failures navigate once to NO_INTERNET. A
        // following non-network failure navigates again to SOMETHING_WENT_WRONG.
        if (resolvedError != this.error) {
            this.error = resolvedError
            router.navigateTo(screenFactory.errorScreen(resolvedError))
        }
    }

    private fun showCancelDialog() {
        viewState.showCancelScreen(screenFactory.cancelOrderScreen(order))
    }

    private fun showEditedOrder() {
        viewState.showOrderInfo(order)
    }

    private fun showClonedOrder() {
        viewState.showOrderUpdated(order)
    }

    private fun showPromotionsIfNeeded() {
        if (!showPromotions) return

        // An active, allowed promo takes precedence. The legend is considered only when no promo
        // is shown and the app is white-label.
        val promo = appConfigProvider.config.promo
        if (promo != null &&
            promo.isActive() &&
            appConfigProvider.config.isPromoAllowed
        ) {
            viewState.showPromotion(promo, orderId)
        } else if ((order as? Order) != null && whiteLabelProvider.isWhiteLabel()) {
            viewState.showLegend()
        }
    }

    /**
     * Reading before the first emission of observeOrder throws IllegalStateException. The public
     * getter serves DetailOrderV2Holder.
     */
    override var order: Order by Delegates.notNull()
        private set

    fun handleAdditionalAction(item: AdditionalAction) {
        when (item) {
            AdditionalAction.CANCEL -> showCancelDialog()
            // REPEAT starts order cloning through openChat, which is subject to the maintenance
            // check.
            AdditionalAction.REPEAT -> openChat()
        }
    }

    fun onOrderItemSelected(position: Int) {
        orderItems?.let {
            // Valid positions are 0 through size - 1. Out-of-range selections are ignored but
            // still clear the list below.
            if (position >= 0 && position <= it.size - 1) {
                val orderItem = it[position]
                Analytics.track(
                    OrderItemViewedEvent(
                        orderId = Order.displayId(order.id),
                        status = order.status.toString().normalizeString(),
                        price = order.priceText,
                        addressType = OrderItem2.typeName(orderItem.type),
                        position = it.indexOf(orderItem)
                    )
                )
                viewState.showAddress(orderItem.address!!)
            }
        }
        // Cleared unconditionally, so each openMap allows exactly one selection.
        orderItems = null
    }

    override fun showError(message: String) {
        viewState.showError(message)
    }

    override fun loadOrder() {
        fetchOrder()
    }

    override fun refresh() {
        router.exit()
    }

    override fun showMessage(message: String) {
        viewState.showMessage(message)
    }

    override fun onReturnToList() {
        router.replaceScreen(screenFactory.refreshScreen())
    }

    override fun openMap() {
        val items = ArrayList<Pair<Int, String>>()
        val addressItems = ArrayList<OrderItem2>()
        // The first item is skipped, so order.items must hold at least one element, or subList(1,
        // 0) throws. Labels are position + 1. Example: an item at position 1 with text "B" becomes
        // (2, "B").
        order.items.subList(1, order.items.size).forEach {
            items.add(Pair(it.position!! + 1, it.text!!))
            addressItems.add(it)
        }
        // Kept in the same order as the displayed list, so a selected index maps directly to its
        // OrderItem2.
        orderItems = addressItems.toList()
        viewState.showOrderItems(items.toList())
    }

    override fun openChat() {
        val useCase = UseCase.ON_CREATE_ORDER
        // While maintenance is active for order creation, the maintenance screen is shown instead
        // and no clone is started.
        if (maintenanceProviderContract.isActive(useCase)) {
            viewState.showMaintenanceScreen(screenFactory.maintenanceScreen(useCase))
        } else {
            addDisposable(
                composeOrderProvider
                    .start(ComposeOrderOrigin.CLONE, Order.snapshotOf(orderId))
                    .observeOn(AppSchedulers.ui())
                    .subscribe(
                        { showClonedOrder() },
                        { Logger.d(it) { "Failed to start order cloning" } }
                    )
            )
        }
    }

    override fun openCall() {
        viewState.showAdditionalActions(
            mutableListOf<AdditionalAction>().apply {
                if (order.isRepeatable) {
                    add(AdditionalAction.REPEAT)
                }
                if (order.isCancelable) {
                    add(AdditionalAction.CANCEL)
                }
            }.toList()
        )
    }

    override fun openRoute() {
        addDisposable(
            composeOrderProvider
                .start(ComposeOrderOrigin.EDIT, Order.snapshotOf(orderId))
                .observeOn(AppSchedulers.ui())
                .subscribe {
                    showEditedOrder()
                }
        )
    }

    override fun openOrderDetails(orderId: Long) {
        router.replaceScreen(screenFactory.orderDetails(orderId))
    }

    override fun onDismissed() {
        viewState.hideProgress()
    }

    override fun onBackPressed() {
        router.exit()
    }

    override fun setOrderId(orderId: Long) {
        router.replaceScreen(screenFactory.orderDetails(orderId))
    }

    override fun openUrl(imageUrl: String) {
        viewState.showImage(imageUrl)
    }

    override fun onRetryFailed() {
        viewState.hideProgress()
        viewState.showMessage(strings.getString(CancelOrderStrings.errorMessage))
        // Refetches so that the server's current state reaches the observed order after the failed
        // retry.
        forceUpdateOrder()
    }

    override fun onBackClicked() {
        router.exit()
    }

    override fun onOrderError(isNoConnection: Boolean) {
        viewState.hideProgress()
        // A lost connection gets a titled dialog; any other failure gets the generic cancel error
        // message.
        if (isNoConnection) {
            viewState.showOrderErrorDialog(
                strings.getString(StringIds.orderErrorDialogTitle),
                strings.getString(StringIds.orderErrorDialogMessage),
                strings.getString(StringIds.orderErrorDialogButton)
            )
        } else {
            viewState.showError(strings.getString(CancelOrderStrings.genericError))
        }
        forceUpdateOrder()
    }

    fun forceUpdateOrder() {
        // The result is discarded, so any change reaches this presenter only if the provider emits
        // it through observeById.
        orderProvider.fetchById(orderId).subscribe(
            { },
            { Logger.d(it) { "Failed to update order" } }
        )
    }

    fun onPromotionResult(result: PromotionResult) {
        viewState.dismissPromotion()
        // Only Shown opens the popup with the current order. Dismissed and every other result just
        // dismiss the promotion.
        if (result is PromotionResult.Shown) {
            viewState.showPromotionPopup(order)
        } else if (result is PromotionResult.Dismissed) {
        }
    }

    fun onWhiteLabelResult(result: WhiteLabelSignatureResult) {
        // The result's content is not inspected; every result leads to the same update.
        viewState.showWhiteLabelUpdated()
    }

    override fun onPhotosRequested() {
        viewState.showPhotoPicker()
    }

    override fun openFile(file: File) {
        viewState.showFile(file)
    }

    override fun openPhotos() {
        viewState.showPhotoGallery()
    }
}
