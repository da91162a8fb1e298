/*
 * Lets the user reorder address rows by dragging in any of four directions, and the zero swipe
 * flags disable swiping. onMove moves rows visually and records the first source and the latest
 * target position. When the drag ends, clearView restores the row's opacity, reports one net move
 * to the fragment's presenter, and then resets both fields.
 */
package com.zenberel.delivery.client.rearrange_address_ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemTouchCallback(
    val fragment: RearrangeAddressFragment
) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or
            ItemTouchHelper.DOWN or
            ItemTouchHelper.START or
            ItemTouchHelper.END,
    0
) {

    private var fromPosition: Int? = null
    private var toPosition: Int? = null

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.alpha = 0.5f
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.alpha = 1.0f
        // Example: dragging row 0 over rows 1 and 2 gives onMove(0,1) then onMove(1,2), so the
        // presenter gets onItemMoved(0, 2). With no onMove call, nothing is reported.
        fromPosition?.let { from -> toPosition?.let { to ->
            fragment.presenter.onItemMoved(from, to)
            fromPosition = null
            toPosition = null
        } }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = recyclerView.adapter

        val fromPos = viewHolder.bindingAdapterPosition
        val toPos = target.bindingAdapterPosition

        adapter?.notifyItemMoved(fromPos, toPos)
        if (fromPosition == null) fromPosition = fromPos
        toPosition = toPos
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
