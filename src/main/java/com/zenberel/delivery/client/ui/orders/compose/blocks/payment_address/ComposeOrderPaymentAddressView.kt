/*
 * Declares the single render command of the payment-address block, which sends the whole view
 * model at once through kept under the key "render". The provider returns a new view state on each
 * call.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.payment_address

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The choice of the address where the courier takes the payment. */
interface ComposeOrderPaymentAddressView : MvpView {
    fun render(viewModel: ComposeOrderPaymentAddressViewModel)
}

class ComposeOrderPaymentAddressViewState : ComposeOrderViewState<ComposeOrderPaymentAddressView>(), ComposeOrderPaymentAddressView {
    override fun render(viewModel: ComposeOrderPaymentAddressViewModel) = kept("render") { it.render(viewModel) }
}

class `ComposeOrderPaymentAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderPaymentAddressViewState()
}
