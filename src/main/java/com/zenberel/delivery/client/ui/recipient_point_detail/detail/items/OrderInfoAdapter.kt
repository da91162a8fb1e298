/*
 * Binds each OrderInfoItem's title and value to two text views in an order_info_item row. The
 * items setter redraws the whole list only on the change from no list to the first one. Every
 * later assignment just swaps the list, so the caller must dispatch a DiffUtil result, such as one
 * from OrderInfoDiffCallback, for the rows to change on screen.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.orderinfo.OrderInfoItem

/**
 * Lines of an order's information block. The first items set are shown at once; later ones are
 * shown by the diff that the screen dispatches to this adapter.
 */
class OrderInfoAdapter : RecyclerView.Adapter<OrderInfoAdapter.OrderInfoViewHolder>() {

    var items: List<OrderInfoItem>? = null
        set(value) {
            val first = field == null
            field = value
            if (first) notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderInfoViewHolder =
        OrderInfoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.order_info_item, parent, false))

    override fun onBindViewHolder(holder: OrderInfoViewHolder, position: Int) {
        // The !! holds because a null list gives zero rows, so binding is never asked for while
        // items is null.
        val item = items!![position]
        holder.title.text = item.title
        holder.info.text = item.info
    }

    override fun getItemCount(): Int = items?.size ?: 0

    class OrderInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.orderInfoTitle)!!
        val info: TextView = view.findViewById(R.id.orderInfoText)!!
    }
}
