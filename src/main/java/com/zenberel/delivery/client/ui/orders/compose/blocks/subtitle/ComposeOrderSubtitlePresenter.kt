/*
 * Presents the subtitle block: it turns the block into a view model and renders it by passing the
 * text to the view.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.subtitle

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

/**
 * The form goes to the base presenter; the block is kept only to read its text.
 */
class ComposeOrderSubtitlePresenter(
    form: ComposeOrderForm,
    private val block: ComposeOrderBlock.Subtitle,
) :
    MvpComposeOrderBlockPresenter<ComposeOrderSubtitleView, ComposeOrderSubtitleViewModel>(form) {

    /**
     * Settings, data and calculation are ignored here, so the subtitle depends only on the block
     * and every render shows the same text.
     */
    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?,
    ): ComposeOrderSubtitleViewModel {
        return ComposeOrderSubtitleViewModel(
            text = block.text,
        )
    }

    override fun renderViewModel(viewModel: ComposeOrderSubtitleViewModel) {
        viewState.showSubtitle(viewModel.text)
    }

}
