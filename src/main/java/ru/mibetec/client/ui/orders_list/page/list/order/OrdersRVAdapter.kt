/*
 * Maps adapter positions onto items with two optional progress rows: headerVisible adds one before
 * the items and shifts every item by one, and footerVisible adds one after them. Items that are
 * OrderItem become order rows, and any other OrderUIModel becomes the volume discount row. Each
 * setter replaces state and redraws the whole list.
 */
package ru.mibetec.client.ui.orders_list.page.list.order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import databinding.OrderItemBinding
import databinding.VolumeDiscountItemBinding
import ru.mibetec.client.ui.orders_list.page.list.ProgressViewHolder
import ru.mibetec.client.ui.orders_list.page.order.OrderUIModel
import ru.mibetec.model.order.local.Order

/**
 * The rows of an orders page: the volume discount header, the orders, and a progress row above
 * them (a reload) or below them (the next page) while one is loading. Orders report their ids.
 */
class OrdersRVAdapter(
    private val onCancelClickListener: (Long) -> Unit,
    private val onOrderClick: (Long) -> Unit,
    private val onOrderRateChanged: (Long, Int, Boolean) -> Unit,
    private val fragmentManager: FragmentManager,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<OrderUIModel> = emptyList()
    private var headerVisible = false
    private var footerVisible = false

    fun setItems(items: List<OrderUIModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setHeaderVisible(visible: Boolean) {
        // Returns early when nothing changes, so repeated calls do not redraw every row.
        if (headerVisible == visible) return
        headerVisible = visible
        notifyDataSetChanged()
    }

    fun setFooterVisible(visible: Boolean) {
        if (footerVisible == visible) return
        footerVisible = visible
        notifyDataSetChanged()
    }

    /**
     * Number of rows before the first item; every index into items subtracts it.
     */
    private val offset get() = if (headerVisible) 1 else 0

    override fun getItemCount(): Int = items.size + offset + if (footerVisible) 1 else 0

    /**
     * Take the top row shown, two items (OrdersHeaderItem, then an order) and the bottom row.
     * Position 0 is the top progress, 1 the discount row and 2 the order. Position 3 gives 3 minus
     * 1, which is not below 2, so it is the bottom progress.
     */
    override fun getItemViewType(position: Int): Int = when {
        headerVisible && position == 0 -> TYPE_PROGRESS_TOP
        position - offset >= items.size -> TYPE_PROGRESS_BOTTOM
        items[position - offset] is OrderItem -> TYPE_ORDER
        else -> TYPE_VOLUME_DISCOUNT
    }

    /**
     * Non-order rows take fixed negative ids that differ from each other; order rows take their
     * order id's value.
     */
    override fun getItemId(position: Int): Long = when (getItemViewType(position)) {
        TYPE_PROGRESS_TOP -> ID_PROGRESS_TOP
        TYPE_PROGRESS_BOTTOM -> ID_PROGRESS_BOTTOM
        TYPE_VOLUME_DISCOUNT -> ID_VOLUME_DISCOUNT
        else -> (items[position - offset] as OrderItem).orderId.value
    }

    /**
     * Both progress types get the same view holder; only the type and the id tell them apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ORDER -> OrderItemViewHolder(OrderItemBinding.inflate(inflater, parent, false))
            TYPE_VOLUME_DISCOUNT -> VolumeDiscountViewHolder(VolumeDiscountItemBinding.inflate(inflater, parent, false))
            else -> ProgressViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The order holder gets the item's index within items, not the adapter position, and its
        // callbacks unwrap ids to plain Long values before reaching the constructor's lambdas;
        // progress rows bind nothing.
        when (holder) {
            is OrderItemViewHolder -> holder.bind(
                position - offset,
                items[position - offset] as OrderItem,
                { onOrderClick(it.value) },
                { onCancelClickListener(it.value) },
                { id, rating, fromTap -> onOrderRateChanged(id.value, rating, fromTap) },
            )
            is VolumeDiscountViewHolder -> holder.showDiscountFragment(fragmentManager)
        }
    }

    private companion object {
        const val TYPE_ORDER = 0
        const val TYPE_VOLUME_DISCOUNT = 1
        const val TYPE_PROGRESS_TOP = 2
        const val TYPE_PROGRESS_BOTTOM = 3
        const val ID_PROGRESS_TOP = -2L
        const val ID_PROGRESS_BOTTOM = -3L
        const val ID_VOLUME_DISCOUNT = -1L
    }
}
