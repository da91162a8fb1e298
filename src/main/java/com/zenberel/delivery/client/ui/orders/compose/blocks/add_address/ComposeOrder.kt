/*
 * Builds a new add-address presenter for a form each time it is asked.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.add_address

import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderForm

/**
 * The add-address block's module: makes its presenter for the form.
 */
class ComposeOrder {
    fun providePresenter(form: ComposeOrderForm, strings: StringProvider): ComposeOrderAddAddressPresenter =
        ComposeOrderAddAddressPresenter(form, strings)
}
