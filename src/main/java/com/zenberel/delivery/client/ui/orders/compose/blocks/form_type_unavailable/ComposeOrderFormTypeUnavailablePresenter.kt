/*
 * Presents the unavailable-form-type block by copying its title, message and highlight into a view
 * model and rendering them onto the view. The view model is built from the block given at
 * construction alone, so every render shows the same three texts.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.form_type_unavailable

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.base.strings.StringProvider

class ComposeOrderFormTypeUnavailablePresenter(
    form: ComposeOrderForm,
    private val block: ComposeOrderBlock.FormTypeUnavailable,
    private val strings: StringProvider
) : MvpComposeOrderBlockPresenter<ComposeOrderFormTypeUnavailableView, ComposeOrderFormTypeUnavailableViewModel>(
    form
) {
    /**
     * Takes only the block's fields, so calculation may be null here without changing the result.
     */
    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?
    ): ComposeOrderFormTypeUnavailableViewModel {
        return ComposeOrderFormTypeUnavailableViewModel(
            title = block.title,
            message = block.message,
            highlight = block.highlight
        )
    }

    /**
     * Each field goes to its own view method; showMessage and showHighlight do their own
     * line-break and background handling on the view side.
     */
    override fun renderViewModel(viewModel: ComposeOrderFormTypeUnavailableViewModel) {
        viewState.showTitle(viewModel.title)
        viewState.showMessage(viewModel.message)
        viewState.showHighlight(viewModel.highlight)
    }
}
