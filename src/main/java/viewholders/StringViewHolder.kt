/*
 * Binds a ComposeOrder to a name label and a text field. One watcher, set up once, forwards each
 * edit to whichever item is bound.
 */
package viewholders

import androidx.core.widget.doAfterTextChanged
import databinding.OverrideConfigStringItemBinding
import fielditems.ComposeOrder
import recycler.ViewHolder
import recycler.ViewItem

/**
 * Draws a text field's row; each edit is told to the item.
 */
class StringViewHolder(private val binding: OverrideConfigStringItemBinding) : ViewHolder(binding.root) {

    private var item: ComposeOrder? = null

    init {
        binding.value.doAfterTextChanged { text -> item?.onChange?.invoke(text?.toString().orEmpty()) }
    }

    override fun bind(item: ViewItem) {
        val field = item as ComposeOrder
        // setText fires the watcher, so clearing item first keeps the new value from reaching the
        // old item. Reattaching afterwards forwards only later edits.
        this.item = null
        binding.name.text = field.name()
        binding.value.setText(field.value())
        this.item = field
    }
}
