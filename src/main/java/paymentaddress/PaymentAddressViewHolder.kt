/*
 * Draws a PaymentAddressItem as a row with a radio button, and forwards taps on the whole row as
 * adapter positions.
 */
package paymentaddress

import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.client.databinding.ComposeOrderPaymentItemBinding

/** A payment address row: a radio button with the address; a tap reports the row's position. */
class PaymentAddressViewHolder(
    private val binding: ComposeOrderPaymentItemBinding,
    private val onClick: (position: Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // The position is NO_POSITION while the holder is detached from the adapter's data,
            // for example during a removal. Such taps are dropped.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) onClick(bindingAdapterPosition)
        }
        // The radio button does not take taps itself, so it never toggles on its own. Its state
        // comes only from bind.
        binding.radioButton.isClickable = false
    }

    fun bind(item: PaymentAddressItem) {
        binding.titleView.text = item.title
        // Either flag shows the radio button as checked.
        binding.radioButton.isChecked = item.isChecked || item.isSelected
        binding.root.isEnabled = item.isEnabled
        binding.radioButton.isEnabled = item.isEnabled
        binding.titleView.isEnabled = item.isEnabled
        // When the item asks for bottom padding, it gets the same size as the top padding;
        // otherwise the bottom padding is zero. The holder is reused, so setting zero clears
        // padding left over from an earlier item.
        val bottom = if (item.shouldAddBottomPadding) binding.root.paddingTop else 0
        binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, bottom)
    }
}
