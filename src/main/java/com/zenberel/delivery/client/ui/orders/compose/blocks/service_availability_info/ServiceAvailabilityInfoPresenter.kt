/*
 * Supplies the service availability block's view model and hands it to the fragment. The model
 * holds only the block's own text.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.service_availability_info

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

class ServiceAvailabilityInfoPresenter(
    form: ComposeOrderForm,
    private val block: ComposeOrderBlock.ServiceAvailabilityInfo,
) : MvpComposeOrderBlockPresenter<ServiceAvailabilityInfoView, ServiceAvailabilityInfoViewModel>(form) {

    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?
    ): ServiceAvailabilityInfoViewModel {
        // Settings, data and calculation are ignored, so the text stays fixed for the block
        // whatever the form holds.
        return ServiceAvailabilityInfoViewModel(block.text)
    }

    override fun renderViewModel(viewModel: ServiceAvailabilityInfoViewModel) {
        // The text is passed to the view unchanged. An empty string makes the fragment hide
        // itself.
        viewState.showText(viewModel.text)
    }
}
