/*
 * Binds a BooleanComposeOrder to a name label and a switch whose changes go to the item's
 * onChange.
 */
package viewholders

import databinding.OverrideConfigBooleanItemBinding
import fielditems.BooleanComposeOrder
import recycler.ViewHolder
import recycler.ViewItem

/**
 * Draws a switch field's row; each toggle is told to the item.
 */
class BooleanViewHolder(private val binding: OverrideConfigBooleanItemBinding) : ViewHolder(binding.root) {

    override fun bind(item: ViewItem) {
        val field = item as BooleanComposeOrder
        // The old listener is removed first, so setting isChecked for the new item reports no
        // change to the previously bound one.
        binding.value.setOnCheckedChangeListener(null)
        binding.name.text = field.name()
        binding.value.isChecked = field.value()
        binding.value.setOnCheckedChangeListener { _, isChecked -> field.onChange(isChecked) }
    }
}
