/*
 * Builds the presenter for a title fragment by pairing the shared form with the fragment's block.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.title

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFactory
import ru.mibetec.model.compose_order.local.ComposeOrderForm

class ComposeOrderTitlePresenterFactory : ComposeOrderBlockFactory() {

    fun createPresenter(
        fragment: ComposeOrderTitleFragment, form: ComposeOrderForm
    ): ComposeOrderTitlePresenter {
        // Each call creates a new presenter instance.
        return ComposeOrderTitlePresenter(form, fragment.block)
    }

}
