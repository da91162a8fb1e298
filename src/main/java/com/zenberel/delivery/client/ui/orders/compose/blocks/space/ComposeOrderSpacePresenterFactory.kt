/*
 * Builds the spacer presenter from the order form and the block held by the given fragment.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.space

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFactory
import ru.mibetec.model.compose_order.local.ComposeOrderForm

class ComposeOrderSpacePresenterFactory : ComposeOrderBlockFactory() {

    fun createPresenter(fragment: ComposeOrderSpaceFragment, form: ComposeOrderForm): ComposeOrderSpacePresenter {
        return ComposeOrderSpacePresenter(form, fragment.block)
    }
}
