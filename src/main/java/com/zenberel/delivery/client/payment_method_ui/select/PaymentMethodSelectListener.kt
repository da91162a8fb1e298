/*
 * Both callbacks run just before the sheet dismisses itself.
 */
package com.zenberel.delivery.client.payment_method_ui.select

import ru.mibetec.client.model.shared.PaymentType

/** The fragment that opened [PaymentMethodSelectFragment] hears the client's choice through this. */
interface PaymentMethodSelectListener {
    /**
     * bankCardId is non-null only for BANK_CARD, and only when a card was selected.
     */
    fun onPaymentMethodChosen(paymentMethod: PaymentType, bankCardId: Int?)

    fun onAddCardRequested()
}
