/*
 * Lets DiffUtil compare an old and a new snapshot of the payment methods list, both typed as Any.
 * areItemsTheSame decides whether two rows are the same row. For pairs that match,
 * areContentsTheSame then decides whether the row must be redrawn.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods

import androidx.recyclerview.widget.DiffUtil
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.add_bank_card.AddBankCardItem

/**
 * Cards are the same row when their ids match, other rows when they are of one kind.
 */
class PaymentMethodsDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return when {
            old is PaymentMethodItem.BankCard && new is PaymentMethodItem.BankCard -> old.cardId == new.cardId
            // Other rows match by title, so renaming one reads as one row removed and another
            // inserted, not as a change.
            old is PaymentMethodItem.Other && new is PaymentMethodItem.Other -> old.title == new.title
            else -> old.javaClass == new.javaClass
        }
    }

    /**
     * Uses the items' equals: a card with the same id but any changed field counts as changed and
     * is redrawn.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
