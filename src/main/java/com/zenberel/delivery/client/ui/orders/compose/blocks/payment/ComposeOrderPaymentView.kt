/*
 * Declares what the presenter can tell the payment block: render the whole view model, open the
 * payment picker, and open the add-card, top-up or link screens. The view state routes the view
 * model through kept, and the picker and the three screen openings through once, each under its
 * own key. The provider returns a new view state per call.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.payment

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.model.appconfig.server.local.OrderPaymentProvider

/** The payment block of the order form: how the order is paid and the screens it opens. */
interface ComposeOrderPaymentView : MvpView {
    fun bindViewModel(viewModel: ComposeOrderPaymentViewModel)

    /**
     * Both selections may be null, as the form holds them. orderPaymentProvider is null when the
     * settings have none, and in that case the presenter's list already lacks PAYMENT_SYSTEM.
     */
    fun showPaymentMethodSelect(
        paymentTypes: List<PaymentType>,
        selectedPaymentType: PaymentType?,
        selectedBankCardId: Int?,
        orderPaymentProvider: OrderPaymentProvider?,
    )

    fun openAddCardScreen()

    fun openTopUpScreen()

    fun openUrl(url: String)
}

class ComposeOrderPaymentViewState : ComposeOrderViewState<ComposeOrderPaymentView>(), ComposeOrderPaymentView {
    override fun bindViewModel(viewModel: ComposeOrderPaymentViewModel) = kept("bindViewModel") { it.bindViewModel(viewModel) }

    override fun showPaymentMethodSelect(
        paymentTypes: List<PaymentType>,
        selectedPaymentType: PaymentType?,
        selectedBankCardId: Int?,
        orderPaymentProvider: OrderPaymentProvider?,
    ) = once("showPaymentMethodSelect") {
        it.showPaymentMethodSelect(paymentTypes, selectedPaymentType, selectedBankCardId, orderPaymentProvider)
    }

    override fun openAddCardScreen() = once("openAddCardScreen") { it.openAddCardScreen() }

    override fun openTopUpScreen() = once("openTopUpScreen") { it.openTopUpScreen() }

    override fun openUrl(url: String) = once("openUrl") { it.openUrl(url) }
}

class `ComposeOrderPaymentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderPaymentViewState()
}
