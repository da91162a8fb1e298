/*
 * Gives the add-address row its fixed text and turns a tap into a new address on the form.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.add_address

import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

/** The "add address" action under the form's addresses: each click adds one more drop-off point. */
class ComposeOrderAddAddressPresenter(
    form: ComposeOrderForm,
    private val strings: StringProvider,
) : MvpComposeOrderBlockPresenter<ComposeOrderAddAddressView, ComposeOrderAddAddressViewModel>(form) {

    /**
     * The text ignores the form, so the model stays equal across updates and is drawn only once.
     */
    override fun createViewModel(settings: ComposeOrderSettings, data: ComposeOrderData, calculation: ComposeOrderCalculation?) =
        ComposeOrderAddAddressViewModel(strings.getString(R.string.compose_order_add_address))

    /**
     * Sends the text straight to the view state and bypasses onViewModelUpdated.
     */
    override fun renderViewModel(viewModel: ComposeOrderAddAddressViewModel) {
        viewState.setText(viewModel.text)
    }

    fun onAddAddressClicked() {
        form.addAddress()
    }
}

/**
 * A data class, so equal text means an equal model in update.
 */
data class ComposeOrderAddAddressViewModel(val text: String) : ComposeOrderBlockViewModel

class `ComposeOrderAddAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Gives each presenter a fresh view state to record its commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderAddAddressViewState()
}
