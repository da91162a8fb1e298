/*
 * Holds the summary rows and binds each one to an inflated row layout. The title is always shown;
 * the text and the divider appear only when the row has them.
 */
package com.zenberel.delivery.client.ui.orders.compose.confirmation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.client.R

/**
 * One row of the order's summary on the confirmation screen: a title, an optional text under it
 * and whether a divider follows.
 */
interface OrderInfoRow {
    val title: CharSequence
    val text: CharSequence?
    val hasDivider: Boolean get() = false
}

/** Shows the rows of the order's summary. */
class OrderInfoAdapter : RecyclerView.Adapter<OrderInfoAdapter.RowHolder>() {

    private var items: List<OrderInfoRow> = emptyList()

    /**
     * Keeps the given list as is and redraws every row, with no per-row change notices.
     */
    fun setItems(items: List<OrderInfoRow>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.compose_order_info_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(items[position])

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The row layout must contain all three views, or the not-null assertion throws when a
        // holder is made.
        private val title: TextView = view.findViewById(R.id.infoRowTitle)!!
        private val text: TextView = view.findViewById(R.id.infoRowText)!!
        private val divider: View = view.findViewById(R.id.infoRowDivider)!!

        fun bind(row: OrderInfoRow) {
            title.text = row.title
            text.text = row.text
            // Null or empty text hides the view, so a row without text takes no space.
            text.visibility = if (row.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            divider.visibility = if (row.hasDivider) View.VISIBLE else View.GONE
        }
    }
}
