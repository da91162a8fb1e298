/*
 * Builds the presenter for the insurance block of the order-composition screen. It passes the
 * shared form, strings and formatters through unchanged and takes the block descriptor from the
 * fragment.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.insurance

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFactory
import currency.CurrencyFormatProvider
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import templates.ApiTemplateFormatter

class ComposeOrderInsurancePresenterFactory : ComposeOrderBlockFactory() {
    fun createPresenter(
        fragment: ComposeOrderInsuranceFragment,
        form: ComposeOrderForm,
        strings: StringProvider,
        currencyFormatProvider: CurrencyFormatProvider,
        apiTemplateFormatter: ApiTemplateFormatter,
    ): ComposeOrderInsurancePresenter {
        // The cast throws ClassCastException if the fragment holds any other ComposeOrderBlock
        // subtype, so only fragments created for an Insurance block can use this factory.
        return ComposeOrderInsurancePresenter(
            form,
            fragment.block as ComposeOrderBlock.Insurance,
            strings,
            currencyFormatProvider,
            apiTemplateFormatter
        )
    }
}
