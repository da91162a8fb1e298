/*
 * Shows available service cards in a RecyclerView and reports taps as the tapped card's
 * OrderFormType. setItems swaps in a new list and lets DiffUtil dispatch the change notifications,
 * using type as the item identity. Card width is fixed when a holder is created and depends on how
 * many items exist at that moment.
 */
package ru.mibetec.client.ui.orders_list.page.order.available_service

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemAvailableServiceBinding
import ru.mibetec.base.model.order.OrderFormType
import services.AvailableServiceViewItem

class AvailableServiceAdapter(
    private val onFormTypeClicked: (OrderFormType) -> Unit
) : RecyclerView.Adapter<AvailableServiceViewHolder>() {

    /**
     * Replaced as a whole in setItems, never changed in place, so the old list can still be diffed
     * against.
     */
    private var items = listOf<AvailableServiceViewItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvailableServiceViewHolder {
        val binding = ItemAvailableServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // A single card spans the parent's inner width, two cards match the parent
        when (items.size) {
            1 -> {
                // For example, a parent 1080 px wide with 32 px start and end padding gives a 1016
                // px card; holders created earlier keep their width if the count changes later.
                binding.root.layoutParams.width = parent.width - parent.paddingStart - parent.paddingEnd
            }
            2 -> {
                binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            else -> { /* NOOP */ }
        }
        return AvailableServiceViewHolder(binding, onFormTypeClicked)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AvailableServiceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(value: List<AvailableServiceViewItem>) {
        // The old list is captured before the swap so the callback compares old positions against
        // the new list.
        val oldItems = items
        items = value
        // calculateDiff runs synchronously on the calling thread, and the adapter's list is
        // already replaced when updates are dispatched.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = value.size

            // Cards with the same type count as the same item; a changed title or badge yields a
            // change, not a remove and insert.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition].type == value[newItemPosition].type

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition] == value[newItemPosition]
        }).dispatchUpdatesTo(this)
    }
}
