/*
 * On first attach the panel is put into a loading state while the server's cancel reasons load.
 * When they arrive, the reasons and a dimmed confirm button are shown. For such orders the paid
 * order is also loaded, and its amount fills the refund note. The reasons, the chosen reason and
 * the in-flight flag live in the presenter, so they outlast view recreation. The view reports a
 * pick by index, and confirm sends that reason's code and reports the outcome to
 * CancelOrderCallbacks.
 */
package ru.mibetec.client.ui.cancel_order

import com.zenberel.delivery.client.model.CancelReason
import currency.CurrencyFormatProvider
import logging.Logger
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.local.Order
import schedulers.AppSchedulers

/**
 * Cancels an order for a reason the client picks from the server's list. For an order paid other
 * than in cash or from the balance, the panel says how much goes back to the client.
 */
class OrderCancelPresenter(
    private val callbacks: CancelOrderCallbacks,
    private val orderId: Order.Id,
    private val isNonCashExceptBalanceOrder: Boolean,
    private val strings: StringProvider,
    private val orderProvider: OrdersProvider,
    private val currencyFormatProvider: CurrencyFormatProvider,
) : BaseMoxyPresenter<OrderCancelView>() {

    /**
     * Same order as the names sent to showReasons, so an index from the view maps back to a reason
     * here.
     */
    private var reasons: List<CancelReason> = emptyList()
    private var selectedReason: CancelReason? = null
    /**
     * Set while a cancel request runs, so repeated taps send a single request.
     */
    private var isCancelling = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTitle(strings.getString(CancelOrderStrings.title))
        viewState.setCancelButtonText(strings.getString(CancelOrderStrings.close))
        // Everything but the loader is hidden until the reasons arrive; showReasons then reveals
        // them with showContent.
        viewState.hideBody()
        viewState.hideReasons()
        viewState.hideOkButton()
        viewState.showLoading()
        addDisposable(
            orderProvider.getCancelReasons()
                .observeOn(AppSchedulers.mainThread())
                .subscribe(::showReasons) { e ->
                    Logger.error(e, null) { "Failed to load the cancel reasons" }
                    // On failure the host is told and the panel stays in its loading state; no
                    // retry is made here.
                    callbacks.onCancelOrderError()
                }
        )
        // Runs alongside the reasons load; if it fails, only the log records it and the body stays
        // hidden.
        if (isNonCashExceptBalanceOrder) {
            addDisposable(
                orderProvider.getOrder(orderId)
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(
                        { order ->
                            val amount = currencyFormatProvider.get().formatMoney(order.paidAmount.amount)
                            // The formatted paid amount fills the amount placeholder of
                            // refundNote.
                            viewState.showBody(strings.getString(CancelOrderStrings.refundNote, mapOf("amount" to amount)))
                        },
                        { e -> Logger.error(e, null) { "Failed to load the order to cancel" } }
                    )
            )
        }
    }

    private fun showReasons(loaded: List<CancelReason>) {
        reasons = loaded
        // A null name shows as an empty row, so positions still line up with reasons.
        viewState.showReasons(loaded.map { it.name.orEmpty() })
        viewState.showOkButton(strings.getString(CancelOrderStrings.confirm))
        // Dimmed until a reason is chosen; this only changes the color, and onOkClicked still
        // checks selectedReason itself.
        viewState.setOkButtonTextColorDisabled()
        viewState.showContent()
    }

    /**
     * index is the position of the checked button in the reasons list; -1 when none is checked.
     */
    fun onReasonSelected(index: Int) {
        // getOrNull turns -1 or any out-of-range index into null; for example, index 3 with three
        // reasons clears the choice.
        selectedReason = reasons.getOrNull(index)
        if (selectedReason != null) {
            viewState.setOkButtonTextColorEnabled()
        } else {
            viewState.setOkButtonTextColorDisabled()
        }
    }

    /**
     * Without a reason nothing is sent. The provider fetches the cancelled order anew, so every
     * screen showing it sees it cancelled.
     */
    fun onOkClicked() {
        val reason = selectedReason ?: return
        // A second tap while the first request runs is dropped.
        if (isCancelling) return
        isCancelling = true
        // The loader covers the content during the request; on error, showContent brings the
        // content back.
        viewState.showLoading()
        addDisposable(
            orderProvider.cancelOrder(orderId, reason.code.orEmpty())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(
                    {
                        isCancelling = false
                        // The refund flag is passed on as moneyReturned; the panel is left
                        // loading, and what follows is up to the host.
                        callbacks.onCancelOrderResult(isNonCashExceptBalanceOrder)
                    },
                    { e ->
                        isCancelling = false
                        Logger.error(e, null) { "Failed to cancel the order" }
                        // The content comes back so another try is possible, and the host is also
                        // told of the error.
                        viewState.showContent()
                        callbacks.onCancelOrderError()
                    }
                )
        )
    }

    fun onCancelClicked() {
        // Only tells the host; closing the panel is left to it.
        callbacks.onCancelOrderClosed()
    }
}
