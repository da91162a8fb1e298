/*
 * Builds the payment address block's display data from the form data: a title and hint from string
 * resources, one row per listed address, and no error text. Addresses are first capped by form
 * type and then stripped of null or blank entries. Hidden addresses show a placeholder string
 * instead of their text.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.payment_address

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import ru.mibetec.base.strings.StringProvider
import paymentaddress.PaymentAddressItem
import app.resources.StringIds
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData

data class ComposeOrderPaymentAddressViewModel(
    val title: String,
    val hint: CharSequence,
    val addressItems: List<PaymentAddressItem>,
    val errorText: String?
) : ComposeOrderBlockViewModel {

    companion object Factory {
        fun create(
            data: ComposeOrderData,
            calculation: ComposeOrderCalculation?,
            strings: StringProvider
        ): ComposeOrderPaymentAddressViewModel {
            // Hyperlocal forms only offer the first two addresses
            val addressesOverLimit = if (data.formType == OrderFormType.HYPERLOCAL) {
                // take returns the whole list when it holds fewer than two items. For example, [x,
                // blank y, z] becomes [x, y], and after filtering it leaves the single row x.
                data.addresses.take(2)
            } else {
                data.addresses
            }
            val addressesOverLimitProcessed = addressesOverLimit.filter { !it.address.isNullOrBlank() }
            val addressItems = addressesOverLimitProcessed.map {
                // The !! cannot throw here, since the filter above already dropped null addresses.
                val address = if (it.isAddressHidden) strings.getString(StringIds.hiddenAddress) else it.address!!
                // A hidden item counts as selected only when it is itself the payment address.
                val selected = it.isAddressHidden && it.isPaymentAddress
                PaymentAddressItem(it.id, address, it.isPaymentAddress, it.isPaymentAvailable, isSelected = selected)
            }
            return ComposeOrderPaymentAddressViewModel(
                strings.getString(StringIds.paymentAddressTitle),
                strings.getString(StringIds.paymentAddressHint),
                addressItems,
                null
            )
        }
    }
}
