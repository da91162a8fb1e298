/*
 * Lets DiffUtil match information lines by title and redraw a line only when its title or value
 * differ, using data-class equality. A null old list counts as size 0, so the item callbacks,
 * which dereference it, are never reached.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.orderinfo

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the shown information lines with new ones: a line is the same line when its title is.
 */
class OrderInfoDiffCallback(
    private val oldItems: List<OrderInfoItem>?,
    private val newItems: List<OrderInfoItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems?.size ?: 0

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems!![oldItemPosition].title == newItems[newItemPosition].title

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems!![oldItemPosition] == newItems[newItemPosition]
}
