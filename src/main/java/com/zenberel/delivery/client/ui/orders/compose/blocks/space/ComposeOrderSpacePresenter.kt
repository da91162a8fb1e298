/*
 * Turns a space block into a view model and renders it through the spacer fragment's view. All
 * values come from the block itself, so the rendering does not depend on the form's settings, data
 * or calculation.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.space

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

class ComposeOrderSpacePresenter(
    form: ComposeOrderForm,
    private val block: ComposeOrderBlock.Space,
) : MvpComposeOrderBlockPresenter<ComposeOrderSpaceView, ComposeOrderSpaceViewModel>(form) {

    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?
    ): ComposeOrderSpaceViewModel {
        // The block's height becomes minHeight, and marginStartColor and marginStartWidth become
        // the strip's color and width.
        return ComposeOrderSpaceViewModel(
            backgroundColor = block.backgroundColor,
            minHeight = block.height,
            startSpaceColor = block.marginStartColor,
            startSpaceWidth = block.marginStartWidth,
        )
    }

    override fun renderViewModel(viewModel: ComposeOrderSpaceViewModel) {
        // Height and background are always applied. setStartSpace then decides whether the start
        // strip is shown at all.
        viewState.setMinHeight(viewModel.minHeight)
        viewState.setBackgroundColor(viewModel.backgroundColor)
        viewState.setStartSpace(viewModel.startSpaceWidth, viewModel.startSpaceColor)
    }
}
