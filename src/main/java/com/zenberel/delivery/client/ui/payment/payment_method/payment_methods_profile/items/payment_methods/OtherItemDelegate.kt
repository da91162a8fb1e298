/*
 * Builds a list adapter delegate that draws a PaymentMethodItem.Other row, out of a list typed as
 * Any, as a plain title with a tinted icon.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.databinding.OtherItemBinding
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setInvisible

fun otherItemDelegate() =
    adapterDelegateViewBinding<PaymentMethodItem.Other, Any, OtherItemBinding>(
        { inflater, parent -> OtherItemBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            // The subtitle and top-up button are set gone so they take no space, while the remove
            // button is only invisible, so it keeps its space.
            binding.subtitle.setGone()
            binding.topUpButton.setGone()
            binding.removeButton.setInvisible()
            binding.title.setText(item.title)
            // The tint colour is read again from resources on every bind.
            val iconTintColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.payment_method_icon_tint))
            binding.icon.imageTintList = iconTintColor
            binding.icon.setImageResource(item.icon)
        }
    }
