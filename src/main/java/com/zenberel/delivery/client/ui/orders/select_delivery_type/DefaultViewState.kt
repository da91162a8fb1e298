/*
 * Holds the title, info text and drawable for one selector option.
 */
package com.zenberel.delivery.client.ui.orders.select_delivery_type

import androidx.annotation.DrawableRes

data class DefaultViewState(
    val title: String,
    val info: String,
    @DrawableRes val iconResource: Int
)
