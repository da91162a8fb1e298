/*
 * Builds the service availability presenter from the order form and the block held by the given
 * fragment.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.service_availability_info

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFactory
import ru.mibetec.model.compose_order.local.ComposeOrderForm

class ServiceAvailabilityInfoPresenterFactory : ComposeOrderBlockFactory() {

    fun createPresenter(
        fragment: ServiceAvailabilityInfoFragment,
        form: ComposeOrderForm
    ): ServiceAvailabilityInfoPresenter {
        return ServiceAvailabilityInfoPresenter(
            form,
            fragment.block
        )
    }
}
