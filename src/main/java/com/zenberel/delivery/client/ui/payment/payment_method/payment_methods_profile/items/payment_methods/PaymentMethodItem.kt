package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods

/**
 * A row of the payment methods list.
 */
sealed class PaymentMethodItem {

    /**
     * A bound bank card; removeIconRes is set only in edit mode, where the card can be removed.
     */
    data class BankCard(
        val cardId: Int,
        val title: String,
        val subtitle: String?,
        val iconRes: Int,
        val removeIconRes: Int?,
    ) : PaymentMethodItem()

    /**
     * Payment from the legal entity's balance; topUpButtonText is null when it can't be topped up.
     */
    data class LegalEntity(
        val title: String,
        val subtitle: String?,
        val iconRes: Int,
        val topUpButtonText: String?,
    ) : PaymentMethodItem()

    /**
     * Any other way to pay (cash, payment system).
     */
    data class Other(
        val title: String,
        val icon: Int,
    ) : PaymentMethodItem()
}
