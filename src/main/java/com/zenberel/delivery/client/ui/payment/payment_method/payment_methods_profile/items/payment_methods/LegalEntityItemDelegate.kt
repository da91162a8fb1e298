/*
 * Renders a legal entity payment method into the same row layout used for bank cards as a
 * RecyclerView adapter delegate. The remove button is always hidden. A top-up button is shown only
 * when the item provides its label, and tapping it calls the parameterless callback.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import databinding.PaymentMethodItemBinding
import app.resources.ColorIds
import ru.mibetec.base.utils.applyText
import ru.mibetec.base.utils.setInvisible
import ru.mibetec.base.utils.setVisible

fun legalEntityItemDelegate(
    onTopUpPressed: () -> Unit
) = adapterDelegateViewBinding<PaymentMethodItem.LegalEntity, Any, PaymentMethodItemBinding>(
    { inflater, parent ->
        PaymentMethodItemBinding.inflate(inflater, parent, false)
    }
) {
    bind {
        binding.removeButton.setInvisible()
        binding.title.text = item.title
        binding.icon.setImageResource(item.iconRes)
        // The icon is tinted with the app's icon tint colour, resolved against the row's context
        // on each bind, whereas bank card icons keep their own colours.
        binding.icon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                ColorIds.iconTint
            )
        )
        binding.subtitle.applyText(item.subtitle)
        if (item.topUpButtonText != null) {
            binding.topUpButton.text = item.topUpButtonText
            binding.topUpButton.setOnClickListener {
                onTopUpPressed.invoke()
            }
            binding.topUpButton.setVisible()
        } else {
            // Hiding the button explicitly keeps a recycled row that earlier showed a top-up label
            // from still showing it for an item without one.
            binding.topUpButton.setInvisible()
        }
    }
}
