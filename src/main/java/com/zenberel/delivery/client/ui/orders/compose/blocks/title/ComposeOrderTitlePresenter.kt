/*
 * Turns a Title block into a view model that holds its title text. It renders that view model by
 * sending the text to the view state.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.title

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

class ComposeOrderTitlePresenter(
    form: ComposeOrderForm, private val block: ComposeOrderBlock.Title
) : MvpComposeOrderBlockPresenter<ComposeOrderTitleView, ComposeOrderTitleViewModel>(form) {

    /**
     * The settings, data and calculation arguments are ignored, so the title stays the block's own
     * text whatever the form holds.
     */
    override fun createViewModel(
        settings: ComposeOrderSettings, data: ComposeOrderData, calculation: ComposeOrderCalculation?
    ) = ComposeOrderTitleViewModel(block.title)

    override fun renderViewModel(viewModel: ComposeOrderTitleViewModel) {
        viewState.setTitle(viewModel.title)
    }

}
