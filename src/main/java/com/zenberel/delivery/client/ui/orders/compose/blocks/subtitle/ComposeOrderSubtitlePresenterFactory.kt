/*
 * Builds a subtitle presenter for a fragment, taking the block from the fragment and the form from
 * the caller, so the fragment must already hold its block.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.subtitle

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFactory
import ru.mibetec.model.compose_order.local.ComposeOrderForm

class ComposeOrderSubtitlePresenterFactory : ComposeOrderBlockFactory() {

    fun createPresenter(
        fragment: ComposeOrderSubtitleFragment,
        form: ComposeOrderForm,
    ): ComposeOrderSubtitlePresenter {
        return ComposeOrderSubtitlePresenter(
            form = form,
            block = fragment.block,
        )
    }

}
