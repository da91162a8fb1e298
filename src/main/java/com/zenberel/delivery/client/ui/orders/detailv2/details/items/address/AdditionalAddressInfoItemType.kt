/*
 * Tags each address detail line so that its handling can be chosen by its kind.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details.items.address

/**
 * Kinds of lines under an order's address: which of them react to taps.
 */
enum class AdditionalAddressInfoItemType {
    DOWNLOAD_PHOTO_OR_SIGN,
    TIME,
    PHONE,
    INFO,
}
