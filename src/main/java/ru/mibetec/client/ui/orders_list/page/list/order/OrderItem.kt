/*
 * Defines the immutable data for one order card in the orders list. OrderItemViewHolder reads each
 * field to fill and show or hide the card's views. Texts arrive already formatted, and a null
 * value generally stands for a part with nothing to show.
 */
package ru.mibetec.client.ui.orders_list.page.list.order

import ru.mibetec.base.utils.LabeledText
import ru.mibetec.client.ui.orders_list.page.order.OrderUIModel
import ru.mibetec.model.order.local.Order

/**
 * As a data class, two items with equal fields are equal, which matters wherever lists of items
 * are compared.
 */
data class OrderItem(
    val orderId: Order.Id,
    val price: String?,
    val number: String,
    val status: Order.Status,
    val statusText: String?,
    val returnBadgeText: String?,
    val firstAddress: String,
    val secondAddress: String?,
    val firstDotType: DotType,
    val secondDotType: DotType,
    val firstAddressEta: LabeledText?,
    val secondAddressEta: LabeledText?,
    val recepientLabel: String?,
    val prevPointsCountText: String?,
    val nextPointsCountText: String?,
    val shouldShowRating: Boolean,
    val rateLabelText: String?,
    val ratingStars: Int,
    val isRatingClickable: Boolean,
    val courierInstructionText: String?,
    val shouldShowNotificaitonIndicator: Boolean
) : OrderUIModel {

    /**
     * A type of the dot in the address line
     */
    enum class DotType {
        /**
         * In the view holder, NONE on either address hides that dot and also the line joining the
         * two dots.
         */
        NONE,
        OUTLINED,
        FILLED
    }
}
