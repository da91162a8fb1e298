/*
 * Fills one service card from its view item and reports taps as the item's OrderFormType. Every
 * view's visibility is set on each bind, because recycled holders keep state from earlier items.
 */
package ru.mibetec.client.ui.orders_list.page.order.available_service

import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemAvailableServiceBinding
import orderslist.AvailableServiceIcons
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.utils.setDebouncedClickListener
import ru.mibetec.base.utils.setFormattedText
import ru.mibetec.base.utils.setVisibleOrGone
import services.AvailableServiceViewItem

class AvailableServiceViewHolder(
    private val binding: ItemAvailableServiceBinding,
    private val onFormTypeClicked: (OrderFormType) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(viewItem: AvailableServiceViewItem) {
        binding.icon.setImageResource(AvailableServiceIcons.iconRes(viewItem.type))

        // The badge shows only for a non-null, non-empty text.
        binding.badge.setVisibleOrGone(viewItem.badge.isNullOrEmpty().not())
        binding.badge.text = viewItem.badge

        binding.title.text = viewItem.title
        // A null info becomes an empty string before formatting.
        binding.info.setFormattedText(viewItem.info.orEmpty())

        // The divider and the extra text are shown or hidden together.
        if (viewItem.moreInfo.isNullOrEmpty()) {
            binding.divider.isGone = true
            binding.moreInfo.isGone = true
        } else {
            binding.divider.isGone = false
            binding.moreInfo.isGone = false
            binding.moreInfo.text = viewItem.moreInfo
        }

        // The listener is replaced on each bind, so a tap reports the type of the item bound now,
        // not an earlier one.
        binding.root.setDebouncedClickListener {
            onFormTypeClicked(viewItem.type)
        }
    }
}
