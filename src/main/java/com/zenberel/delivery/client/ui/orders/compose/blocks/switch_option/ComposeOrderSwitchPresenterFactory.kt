/*
 * Builds a switch presenter for a fragment. The block comes from the fragment, and the form,
 * string provider and currency format provider come from the caller. The fragment must already
 * hold its block.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.switch_option

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFactory
import currency.CurrencyFormatProvider
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderForm

class ComposeOrderSwitchPresenterFactory : ComposeOrderBlockFactory() {

    fun createPresenter(
        fragment: ComposeOrderSwitchFragment,
        form: ComposeOrderForm,
        strings: StringProvider,
        currencyFormatProvider: CurrencyFormatProvider,
    ): ComposeOrderSwitchPresenter {
        return ComposeOrderSwitchPresenter(
            form = form,
            block = fragment.block,
            strings = strings,
            currencyFormatProvider = currencyFormatProvider
        )
    }

}
