/*
 * Renders a bank card payment method into the shared payment method row layout as a RecyclerView
 * adapter delegate. The top-up button is always hidden, and a remove button appears only when the
 * item supplies a remove icon. Tapping remove passes the card's id to the caller's callback.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.PaymentMethodItemBinding
import ru.mibetec.base.utils.applyText
import ru.mibetec.base.utils.setInvisible
import ru.mibetec.base.utils.setVisible

fun bankCardItemDelegate(
    onBankCardRemove: (Int) -> Unit,
) = adapterDelegateViewBinding<PaymentMethodItem.BankCard, Any, PaymentMethodItemBinding>(
    { inflater, parent ->
        PaymentMethodItemBinding.inflate(
            inflater,
            parent,
            false
        )
    }
) {
    bind {
        binding.topUpButton.setInvisible()
        binding.title.text = item.title
        binding.icon.setImageResource(item.iconRes)
        // Clearing the tint shows the card icon in its own colours, unlike the legal entity row,
        // which tints its icon.
        binding.icon.imageTintList = null
        if (item.removeIconRes != null) {
            binding.removeButton.setImageResource(item.removeIconRes!!)
            binding.removeButton.setOnClickListener {
                onBankCardRemove(item.cardId)
            }

            binding.removeButton.setVisible()
        } else {
            // Rows are reused between cards, so a card without a remove icon must hide the button
            // explicitly. Otherwise it would keep the button, and the click handler, left by an
            // earlier card.
            binding.removeButton.setInvisible()
        }
        binding.subtitle.applyText(item.subtitle)
    }
}
