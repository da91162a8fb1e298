/*
 * Shows editable override fields in a RecyclerView. It picks a boolean or string row layout from
 * each item's viewType and hands the item to the new holder's bind. The item list is set at
 * construction and never changes.
 */
package com.zenberel.delivery.client.ui.test_utils.override_configs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.OverrideConfigBooleanItemBinding
import databinding.OverrideConfigStringItemBinding
import recycler.ViewHolder
import recycler.ViewItem
import app.resources.ResourceIds2
import viewholders.BooleanViewHolder
import viewholders.StringViewHolder

class FieldListAdapter(
    private val items: List<ViewItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun bindItem(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        viewHolder.bind(item)
    }

    /**
     * Only the two override-config view types are handled. An item that reports any other viewType
     * makes creation throw IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ResourceIds2.overrideConfigBooleanItem -> BooleanViewHolder(OverrideConfigBooleanItemBinding.inflate(inflater, parent, false))
            ResourceIds2.overrideConfigStringItem -> StringViewHolder(OverrideConfigStringItemBinding.inflate(inflater, parent, false))
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * The cast holds because onCreateViewHolder is declared to return recycler.ViewHolder, so
     * every holder it makes is one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ViewHolder, position)
    }
}
