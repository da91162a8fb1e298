/*
 * Feeds a RecyclerView with payment address rows, all inflated from one item layout whatever the
 * viewType and bound by PaymentAddressViewHolder. The list changes only through submitList, which
 * swaps the backing field and dispatches a DiffUtil result. Row clicks reach the constructor
 * callback as an adapter position.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.client.databinding.ComposeOrderPaymentItemBinding
import paymentaddress.PaymentAddressItem
import paymentaddress.PaymentAddressViewHolder

class PaymentAddressAdapter(
    private val onPaymentAddressClicked: (position: Int) -> Unit
) : RecyclerView.Adapter<PaymentAddressViewHolder>() {

    private var addresses: List<PaymentAddressItem> = emptyList()

    override fun getItemCount(): Int = addresses.size

    override fun getItemViewType(position: Int): Int = addresses[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentAddressViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ComposeOrderPaymentItemBinding.inflate(inflater, parent, false)
        return PaymentAddressViewHolder(binding, onPaymentAddressClicked)
    }

    override fun onBindViewHolder(holder: PaymentAddressViewHolder, position: Int) {
        holder.bind(addresses[position])
    }

    /**
     * Rows match by id and count as unchanged when the items are equal. For example, old ids [1,2]
     * against new ids [2,3] removes 1, inserts 3 and compares 2.
     */
    fun submitList(value: List<PaymentAddressItem>) {
        val old = addresses
        // The field is set before dispatching because the notify calls can make the RecyclerView
        // read the count and bind rows from it straight away.
        addresses = value
        val diffCallback = object : DiffUtil.Callback() {

            override fun getOldListSize(): Int = old.size

            override fun getNewListSize(): Int = value.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition].id == value[newItemPosition].id

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                old[oldItemPosition] == value[newItemPosition]
        }
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

}
