/*
 * Sends the rearrange row its text and, on a tap, hands the rearrange screen the form's addresses
 * as index and text pairs. The screen answers with a list of items, and their indices in list
 * order become the form's new address order. The row text does not depend on settings, data or
 * calculation.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.rearrange_address

import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.rearrange_address_ui.RearrangeAddressView
import com.zenberel.delivery.client.rearrange_address_ui.list.RearrangeAddressItem
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

/** The row under the form's addresses that opens the rearrange screen and puts its result into the form. */
class ComposeOrderRearrangeAddressPresenter(
    form: ComposeOrderForm,
    private val strings: StringProvider,
) : MvpComposeOrderBlockPresenter<ComposeOrderRearrangeAddressView, ComposeOrderRearrangeAddressViewModel>(form) {

    override fun createViewModel(settings: ComposeOrderSettings, data: ComposeOrderData, calculation: ComposeOrderCalculation?) =
        ComposeOrderRearrangeAddressViewModel(strings.getString(R.string.rearrange_addresses))

    override fun renderViewModel(viewModel: ComposeOrderRearrangeAddressViewModel) {
        viewState.setText(viewModel.text)
    }

    fun onRearrangeClicked() {
        // An address with no text is sent as an empty string, and the index is the address's own,
        // not its place in the list.
        val items = form.addresses.map { RearrangeAddressItem(it.index, it.address.orEmpty()) }
        // Copied into an ArrayList, the type that Parameters takes.
        viewState.openRearrangeAddresses(RearrangeAddressView.Parameters(ArrayList(items)))
    }

    /** The addresses left, in their new order; those deleted on the screen leave the form. */
    fun onAddressesRearranged(items: List<RearrangeAddressItem>) {
        // Only the indices reach the form; the item texts are not used. Example: items with
        // indices 2 and 0 give rearrangeAddresses([2, 0]), with address 2 first.
        form.rearrangeAddresses(items.map { it.index })
    }
}

data class ComposeOrderRearrangeAddressViewModel(val text: String) : ComposeOrderBlockViewModel

interface ComposeOrderRearrangeAddressView : MvpView {
    fun setText(text: String)
    fun openRearrangeAddresses(parameters: RearrangeAddressView.Parameters)
}

class ComposeOrderRearrangeAddressViewState : ComposeOrderViewState<ComposeOrderRearrangeAddressView>(), ComposeOrderRearrangeAddressView {
    /**
     * The text goes through kept and the screen opening through once, each under its own key.
     */
    override fun setText(text: String) = kept("setText") { it.setText(text) }
    override fun openRearrangeAddresses(parameters: RearrangeAddressView.Parameters) =
        once("openRearrangeAddresses") { it.openRearrangeAddresses(parameters) }
}

class `ComposeOrderRearrangeAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderRearrangeAddressViewState()
}
