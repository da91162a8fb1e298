/*
 * Holds one address detail line, with read-only aliases that return the constructor values
 * unchanged, so callers may use either name for the same value.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details.items.address

/**
 * One line under an order's address: its title (the row's label), value (the row's text), the
 * icon before the value and the icon of the row's action button (e.g. a phone's).
 */
data class AdditionalAddressInfoItem(
    val title: String?,
    val info: String?,
    val infoIcon: Int?,
    val type: AdditionalAddressInfoItemType,
    val imageDrawableResId: Int?,
) {
    val label: String? get() = title

    val text: String? get() = info

    val icon: Int? get() = infoIcon

    val actionIcon: Int? get() = imageDrawableResId
}
