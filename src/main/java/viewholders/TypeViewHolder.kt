/*
 * Binds a TypeItem's name and a click listener to the row.
 */
package viewholders

import databinding.OverrideTypeItemBinding
import fielditems.TypeItem
import recycler.ViewHolder
import recycler.ViewItem

/**
 * Draws a type's row; a tap is told to the item.
 */
class TypeViewHolder(private val binding: OverrideTypeItemBinding) : ViewHolder(binding.root) {

    override fun bind(item: ViewItem) {
        val type = item as TypeItem
        binding.name.text = type.name()
        // The listener is replaced on every bind, so a recycled row calls the item currently
        // bound.
        binding.root.setOnClickListener { type.onClick() }
    }
}
