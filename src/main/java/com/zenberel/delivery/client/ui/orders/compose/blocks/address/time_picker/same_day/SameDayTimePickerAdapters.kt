/*
 * Backs the date and slot wheels of the same-day picker. WheelAdapter draws each item as a
 * fixed-height centred text and leaves the title and selection to a subclass. DatesAdapter and
 * IntervalsAdapter read both from the item's own title and isSelected.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day

import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dates.DateItem
import intervals.IntervalItem
import ru.mibetec.base.utils.dpToPx

/** Rows of a picker wheel: one text each, the selected one in bold; a tap reports the row's item. */
abstract class WheelAdapter<T>(private val onClick: (T) -> Unit) : RecyclerView.Adapter<WheelAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<T> = emptyList()

    abstract fun titleOf(item: T): String

    abstract fun isSelected(item: T): Boolean

    /**
     * Replaces the whole list and rebinds every row, so a new selection is shown by passing a
     * fresh list with updated isSelected flags.
     */
    fun setItems(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        // Rows are 48 dp tall, converted to pixels for this context.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(parent.context, 48))
        gravity = Gravity.CENTER
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = titleOf(item)
        holder.text.setTypeface(null, if (isSelected(item)) Typeface.BOLD else Typeface.NORMAL)
        // The listener is reset on each bind, so a recycled row reports the item it now shows.
        holder.text.setOnClickListener { onClick(item) }
    }
}

class DatesAdapter(onClick: (DateItem) -> Unit) : WheelAdapter<DateItem>(onClick) {
    override fun titleOf(item: DateItem) = item.title
    override fun isSelected(item: DateItem) = item.isSelected
}

class IntervalsAdapter(onClick: (IntervalItem) -> Unit) : WheelAdapter<IntervalItem>(onClick) {
    override fun titleOf(item: IntervalItem) = item.title
    override fun isSelected(item: IntervalItem) = item.isSelected
}
