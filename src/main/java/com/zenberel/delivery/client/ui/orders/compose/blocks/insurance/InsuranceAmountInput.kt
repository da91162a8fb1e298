/*
 * Writes a declared insurance amount into the order form only when the value changes.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.insurance

import java.math.BigDecimal
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.order.local.Order

/** The form's insurance field: a finished entry becomes the form's insurance unless it already is. */
class InsuranceAmountInput(private val form: ComposeOrderForm) {
    fun setValue(amount: BigDecimal) {
        // compareTo ignores scale, so 100 and 100.00 count as equal and nothing is written. When
        // there is no insurance yet, the left side is null, and null != 0 makes the write happen.
        if (form.data.insurance?.amount?.compareTo(amount) != 0) form.setInsuranceAmount(amount)
    }
}

val ComposeOrderForm.insuranceAmountInput: InsuranceAmountInput get() = InsuranceAmountInput(this)

/**
 * The insurance conditions of a priced order. No call of this version (nor the server stand-in)
 * sends them with the order, so there are none and the block shows no conditions text.
 */
val Order.template: ApiTemplate? get() = null
