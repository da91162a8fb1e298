/*
 * Builds a list adapter delegate that renders an AddressViewItem as an address card with a title,
 * a status icon, an optional arrival time and an expandable section of detail rows. Each bind
 * first matches the expandable section to item.expanded, then rebuilds the detail rows from
 * item.additionalInfo. Clicks never change the view directly; they only report the item through
 * the supplied callbacks, so the card expands or collapses only when it is bound again with a
 * changed item.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details.items.address

import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import app.resources.ColorIds
import app.resources.DrawableIds

import databinding.AdditionalAddressInfoItemBinding
import databinding.AddressItemBinding

import ru.mibetec.base.utils.HighlightTextStyler
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible

/**
 * Every callback receives the bound address item, not the detail row that was tapped; the scroll
 * request takes no argument.
 */
fun addressDelegate(
    twoColorTextBuilder: HighlightTextStyler,
    onItemExpanded: (AddressViewItem) -> Unit,
    onItemCollapsed: (AddressViewItem) -> Unit,
    onDownloadSignOrPlacePressed: (AddressViewItem) -> Unit,
    onAddressPhonePressed: (AddressViewItem) -> Unit,
    onScrollToExpandedAddressesRequired: () -> Unit
): AdapterDelegate<List<Any>> = adapterDelegateViewBinding<AddressViewItem, Any, AddressItemBinding>(
    { layoutInflater, root -> AddressItemBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.addressTitle.text = item.address

        if (item.showLeftLine) {
            binding.addressLeftLine.setVisible()
        } else {
            binding.addressLeftLine.setGone()
        }

        if (item.visited) {
            binding.iconIndex.setBackgroundResource(DrawableIds.visitedAddressIndexBackground)
            binding.iconIndex.setImageResource(DrawableIds.visitedAddressIndexIcon)
        } else {
            // Resource id 0 clears the check icon that a recycled holder may still show from a
            // visited item.
            binding.iconIndex.setImageResource(0)
            binding.iconIndex.setBackgroundResource(DrawableIds.addressIndexBackground)
        }

        if (item.expanded) {
            // This runs on every bind of an expanded item, not only when it first expands, so the
            // caller may get repeated scroll requests.
            onScrollToExpandedAddressesRequired()

            // The guards call expand or collapse only when the view state differs from the item,
            // so rebinding an unchanged item does not replay the change or flip the arrow again;
            // 180 degrees of rotationX turns the arrow upside down.
            if (!binding.additionalInformation.isExpanded) {
                binding.iconState.rotationX = 180F
                binding.additionalInformation.expand()
            }

        } else {
            if (binding.additionalInformation.isExpanded) {
                binding.iconState.rotationX = 0F
                binding.additionalInformation.collapse()
            }
        }

        binding.arrowAndAddressTitle.setOnClickListener {
            // The callback is chosen from the view's current state rather than from item.expanded,
            // and nothing here toggles the section itself.
            if (binding.additionalInformation.isExpanded) {
                onItemCollapsed(item)
            } else {
                onItemExpanded(item)
            }
        }

        val estimatedArrivalTime = item.estimatedArrivalTime
        // The line is hidden when the item has no arrival time or its text is null.
        if (estimatedArrivalTime?.text != null) {
            binding.estimatedArrivalTime.text = twoColorTextBuilder.highlightText(
                estimatedArrivalTime.text.toString(),
                estimatedArrivalTime.label.toString()
            )
            binding.estimatedArrivalTime.setVisible()
        } else {
            binding.estimatedArrivalTime.setGone()
        }

        // Clearing is required because holders are recycled; without it, rows from earlier binds
        // would pile up.
        binding.additionalInformation.removeAllViews()

        item.additionalInfo.forEach { info ->
            val layoutInflater = LayoutInflater.from(binding.additionalInformation.context)
            // Passing true attaches each newly inflated row to the section, so no row keeps
            // listeners or colors from a previous bind.
            val itemBinding = AdditionalAddressInfoItemBinding.inflate(layoutInflater, binding.additionalInformation, true)
            val iconImageRes = info.icon
            if (iconImageRes != null) {
                itemBinding.icon.setImageResource(iconImageRes)
                itemBinding.icon.setVisible()
            } else {
                itemBinding.icon.setGone()
            }
            val itemDescription = info.label
            if (itemDescription.isNullOrEmpty()) {
                itemBinding.label.setGone()
            } else {
                itemBinding.label.text = info.label
                itemBinding.label.setVisible()
            }
            val buttonImageRes = info.actionIcon
            if (buttonImageRes != null) {
                itemBinding.itemActionButton.setImageResource(buttonImageRes)
                itemBinding.itemActionButton.setVisible()
            } else {
                itemBinding.itemActionButton.setGone()
            }
            when (info.type) {
                AdditionalAddressInfoItemType.DOWNLOAD_PHOTO_OR_SIGN -> {
                    // The whole row is the tap target and reports the parent address, and its text
                    // is tinted as a link.
                    itemBinding.root.isClickable = true
                    itemBinding.root.setOnClickListener {
                        onDownloadSignOrPlacePressed(item)
                    }
                    itemBinding.text.setTextColor(
                        ContextCompat.getColor(context, ColorIds.linkText)
                    )
                }
                AdditionalAddressInfoItemType.TIME -> {
                    itemBinding.root.isClickable = false
                }
                AdditionalAddressInfoItemType.PHONE -> {
                    itemBinding.root.isClickable = false
                    // For phones only the action button reacts, and the row itself stays
                    // non-clickable.
                    itemBinding.itemActionButton.setOnClickListener {
                        onAddressPhonePressed(item)
                    }
                }
                AdditionalAddressInfoItemType.INFO -> {
                    itemBinding.root.isClickable = false
                }
            }
            val itemTitle = info.text
            if (itemTitle.isNullOrEmpty()) {
                itemBinding.text.setGone()
            } else {
                itemBinding.text.text = info.text
                itemBinding.text.setVisible()
            }
        }
    }
}
