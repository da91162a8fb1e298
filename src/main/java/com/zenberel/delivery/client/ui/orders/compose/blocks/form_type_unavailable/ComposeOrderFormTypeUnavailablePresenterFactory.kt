/*
 * Builds the unavailable-form-type presenter for a fragment, taking the block from that fragment
 * so that presenter and fragment always work on the same block, together with the shared form and
 * string provider.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.form_type_unavailable

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFactory
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.base.strings.StringProvider

class ComposeOrderFormTypeUnavailablePresenterFactory : ComposeOrderBlockFactory() {
    fun createPresenter(
        fragment: ComposeOrderFormTypeUnavailableFragment,
        form: ComposeOrderForm,
        strings: StringProvider
    ): ComposeOrderFormTypeUnavailablePresenter {
        return ComposeOrderFormTypeUnavailablePresenter(
            form = form,
            block = fragment.block,
            strings = strings
        )
    }
}
