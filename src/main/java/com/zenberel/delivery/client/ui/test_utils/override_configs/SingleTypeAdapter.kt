/*
 * Lists items of a single row type in a RecyclerView. It creates a TypeViewHolder for the
 * override-type view type and lets each holder bind its item. The list is set at construction and
 * never changes.
 */
package com.zenberel.delivery.client.ui.test_utils.override_configs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.OverrideTypeItemBinding
import recycler.ViewHolder
import recycler.ViewItem
import app.resources.ResourceIds2
import viewholders.TypeViewHolder

class SingleTypeAdapter(
    private val items: List<ViewItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun bindItem(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        viewHolder.bind(item)
    }

    /**
     * Any item whose viewType is not overrideTypeItem makes creation throw IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ResourceIds2.overrideTypeItem -> TypeViewHolder(OverrideTypeItemBinding.inflate(inflater, parent, false))
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * The cast holds because onCreateViewHolder's declared return type is recycler.ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ViewHolder, position)
    }

}
