/*
 * Lays out recipient points with an optional progress row before them (loading, which shifts every
 * point by one) and one after them (loadingMore). Each setter replaces state and redraws the whole
 * list, and the flags skip the redraw when unchanged. Rows bind the item's four texts and report
 * taps through onItemClick.
 */
package ru.mibetec.client.ui.orders_list.page.list.recipient_point

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.RecipientPointItemBinding
import ru.mibetec.client.ui.orders_list.page.list.ProgressViewHolder

/**
 * The rows of the recipient points page, with a progress row above them (a reload) or below them
 * (the next page) while one is loading. A tapped row is reported with its item.
 */
class RecipientPointsAdapter(
    private val onItemClick: (RecipientPointItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<RecipientPointItem> = emptyList()
    private var loading = false
    private var loadingMore = false

    fun setItems(items: List<RecipientPointItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** The progress row above the points. */
    fun setLoading(loading: Boolean) {
        if (this.loading == loading) return
        this.loading = loading
        notifyDataSetChanged()
    }

    /** The progress row below the points. */
    fun setLoadingMore(loadingMore: Boolean) {
        if (this.loadingMore == loadingMore) return
        this.loadingMore = loadingMore
        notifyDataSetChanged()
    }

    /**
     * Rows before the first point; indexes into items subtract it.
     */
    private val offset get() = if (loading) 1 else 0

    override fun getItemCount(): Int = items.size + offset + if (loadingMore) 1 else 0

    /**
     * With loading on, two points and loadingMore off, there are 3 rows: 0 is progress, 1 shows
     * items[0] and 2 shows items[1]. With loadingMore on, row 3 gives 3 minus 1, which is not
     * below 2, so it is progress.
     */
    override fun getItemViewType(position: Int): Int = when {
        loading && position == 0 -> TYPE_PROGRESS_TOP
        position - offset >= items.size -> TYPE_PROGRESS_BOTTOM
        else -> TYPE_POINT
    }

    /**
     * Progress rows take fixed negative ids; points take their id's value.
     */
    override fun getItemId(position: Int): Long = when (getItemViewType(position)) {
        TYPE_PROGRESS_TOP -> ID_PROGRESS_TOP
        TYPE_PROGRESS_BOTTOM -> ID_PROGRESS_BOTTOM
        else -> items[position - offset].id.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_POINT) {
            PointViewHolder(RecipientPointItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ProgressViewHolder(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress holders bind nothing; a point is looked up after removing the offset.
        if (holder is PointViewHolder) holder.bind(items[position - offset])
    }

    private inner class PointViewHolder(private val binding: RecipientPointItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RecipientPointItem) {
            binding.title.text = item.title
            binding.address.text = item.address
            binding.time.text = item.time
            binding.status.text = item.status
            // The listener is set again on every bind and captures that bind's item, so a recycled
            // row reports the point it now shows.
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }

    private companion object {
        const val TYPE_POINT = 0
        const val TYPE_PROGRESS_TOP = 1
        const val TYPE_PROGRESS_BOTTOM = 2
        const val ID_PROGRESS_TOP = -1L
        const val ID_PROGRESS_BOTTOM = -2L
    }
}
