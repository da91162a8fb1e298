/*
 * Turns the shared order form into the payment address view model and writes the user's pick back
 * to the form. Each view model from createViewModel is pushed to the view through Moxy's viewState
 * in renderViewModel.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.payment_address

import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

class ComposeOrderPaymentAddressPresenter(
    form: ComposeOrderForm,
    private val strings: StringProvider
) : MvpComposeOrderBlockPresenter<ComposeOrderPaymentAddressView, ComposeOrderPaymentAddressViewModel>(form) {

    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?
    ): ComposeOrderPaymentAddressViewModel =
        ComposeOrderPaymentAddressViewModel.create(data, calculation, strings)

    /**
     * The index is the adapter position of the clicked row: the addresses with a non-blank address,
     * as the view model lists them.
     */
    fun selectAddress(index: Int) {
        // Drops null or blank addresses, then passes the chosen address's own index field rather
        // than the position. For example, with addresses [blank, b, c], position 1 selects
        // c.index. A position past the filtered list throws.
        form.selectPaymentAddress(form.data.addresses.filter { !it.address.isNullOrBlank() }[index].index)
    }

    override fun renderViewModel(viewModel: ComposeOrderPaymentAddressViewModel) {
        viewState.render(viewModel)
    }
}
