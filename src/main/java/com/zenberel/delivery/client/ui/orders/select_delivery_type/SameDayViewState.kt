/*
 * Same-day option content: like DefaultViewState, plus a discount tag and extra pricing text.
 */
package com.zenberel.delivery.client.ui.orders.select_delivery_type

import androidx.annotation.DrawableRes

data class SameDayViewState(
    val title: String,
    val info: String,
    @DrawableRes val iconResource: Int,
    val discountTag: String,
    val moreInfo: String
)
