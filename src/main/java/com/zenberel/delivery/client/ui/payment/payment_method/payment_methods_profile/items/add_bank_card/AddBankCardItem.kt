package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.add_bank_card

/**
 * The row that starts binding a new bank card.
 */
data class AddBankCardItem(val title: String)
