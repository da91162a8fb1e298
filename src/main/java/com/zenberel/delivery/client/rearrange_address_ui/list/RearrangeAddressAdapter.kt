/*
 * Binds each row's text and wires its two controls back to the screen through the constructor
 * callbacks. The listeners look up their item when the event happens, through
 * bindingAdapterPosition, rather than keeping the position they were bound at. A row moved by
 * dragging therefore reports the item it shows now.
 */
package com.zenberel.delivery.client.rearrange_address_ui.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.client.R

/**
 * The addresses of the rearrange screen. A row's delete button reports its item; touching its drag
 * handle starts dragging the row. [setItems] only stores the list: the screen rebinds afterwards.
 */
class RearrangeAddressAdapter(
    private val onDeleteClicked: (RearrangeAddressItem) -> Unit,
    private val onDragHandleTouchListener: (RecyclerView.ViewHolder) -> Unit,
) : RecyclerView.Adapter<RearrangeAddressAdapter.ViewHolder>() {

    private var items: List<RearrangeAddressItem> = emptyList()

    fun setItems(items: List<RearrangeAddressItem>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rearrange_address_item, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.addressView.text = items[position].address
        // While a row is being removed or is not yet laid out, bindingAdapterPosition is
        // NO_POSITION (-1), so getOrNull yields null and the click is ignored.
        holder.deleteView.setOnClickListener { items.getOrNull(holder.bindingAdapterPosition)?.let(onDeleteClicked) }
        // Only ACTION_DOWN starts a drag. Moves and ups do nothing here, and returning false
        // leaves every touch unconsumed.
        holder.dragHandleView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) onDragHandleTouchListener(holder)
            false
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout that lacks one of these ids fail when the holder is created rather
         * than at bind.
         */
        val addressView: TextView = view.findViewById(R.id.addressView)!!
        val deleteView: View = view.findViewById(R.id.deleteView)!!
        val dragHandleView: View = view.findViewById(R.id.dragHandleView)!!
    }
}
