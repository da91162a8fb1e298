/*
 * Shows the add-card item in the generic payment row layout and hides the parts of that row it has
 * no use for.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.add_bank_card

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.databinding.OtherItemBinding
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setInvisible

/**
 * The add-card row: its title and a plus icon; a tap starts the binding.
 */
fun addBankCardItemDelegate(onAddBankCard: () -> Unit) =
    adapterDelegateViewBinding<AddBankCardItem, Any, OtherItemBinding>(
        { inflater, parent -> OtherItemBinding.inflate(inflater, parent, false) }
    ) {
        // The listener is set once, when the holder is created; bind only refreshes the content.
        binding.root.setOnClickListener { onAddBankCard() }
        bind {
            binding.subtitle.setGone()
            binding.topUpButton.setGone()
            // Invisible rather than gone, so the row still keeps the space of the remove button.
            binding.removeButton.setInvisible()
            binding.title.text = item.title
            binding.icon.setImageResource(R.drawable.add_bank_card_icon)
        }
    }
