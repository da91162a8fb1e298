/*
 * Binds one OrderItem onto the views of an order card. bind installs the click callbacks and fills
 * the texts. It tints the status badge, draws the address dots and their joining line, and sets up
 * the rating block, the courier instructions, the ETA lines and the notification indicator. The
 * rating block works in one of two modes chosen by isRatingClickable: either single stars report a
 * chosen rating, or one tap on the whole block reports the current rating. The helpers below the
 * class cap the star count and switch off child interaction.
 */
package ru.mibetec.client.ui.orders_list.page.list.order

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.OrderItemBinding
import orderslist.ColorResources
import orderlist.DrawableIds
import orderlist.badgeColorResId
import ru.mibetec.base.utils.HighlightTextStyler
import ru.mibetec.base.utils.applyText
import ru.mibetec.base.utils.setDebouncedClickListener
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.model.order.local.Order

/**
 * Displays the order item
 */
class OrderItemViewHolder(
    private val binding: OrderItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Created once per holder from two resource colors and reused for both ETA lines on every
     * bind.
     */
    private val etaFormatter = HighlightTextStyler(
        ResourcesCompat.getColor(binding.root.resources, ColorResources.labelColor, null),
        ResourcesCompat.getColor(binding.root.resources, ColorResources.textColor, null)
    )

    /**
     * Every callback is nullable, and a null callback turns the matching tap into a no-op through
     * the safe invoke.
     */
    fun bind(
        position: Int,
        item: OrderItem,
        orderClick: ((Order.Id) -> Unit)?,
        orderMenuClick: ((Order.Id) -> Unit)?,
        ratingClick: ((Order.Id, Int, Boolean) -> Unit)?
    ) = with(binding) {
        if (position == 0) {
            // The first item moves its padding guideline to zero
            paddingGl.layoutParams = (paddingGl.layoutParams as ConstraintLayout.LayoutParams).apply {
                guidePercent = 0f
            }
        }
        // The listeners are set again on each bind, so they capture the id of the item now shown
        // rather than the one this recycled holder showed before.
        root.setDebouncedClickListener {
            orderClick?.invoke(item.orderId)
        }

        moreActionsClickArea.setDebouncedClickListener {
            orderMenuClick?.invoke(item.orderId)
        }

        priceTextView.applyText(item.price)
        numberTextView.applyText(item.number)
        firstAddressTextView.applyText(item.firstAddress)
        secondAddressTextView.applyText(item.secondAddress)

        // mutate gives this view its own drawable state, so tinting one badge does not recolor
        // badges that share the background; SRC_IN keeps the shape and swaps its color for the
        // status color.
        statusTextView.background.mutate().setColorFilter(
            PorterDuffColorFilter(
                ResourcesCompat.getColor(root.resources, item.status.badgeColorResId, null),
                PorterDuff.Mode.SRC_IN
            )
        )
        statusTextView.applyText(item.statusText)
        returnBadgeTextView.applyText(item.returnBadgeText)

        when (item.firstDotType) {
            OrderItem.DotType.NONE -> {
                firstAddressDotView.setGone()
                addressDotsLine.setGone()
            }
            OrderItem.DotType.OUTLINED -> {
                firstAddressDotView.setVisible()
                firstAddressDotView.setBackgroundResource(DrawableIds.outlinedDot)
            }
            OrderItem.DotType.FILLED -> {
                firstAddressDotView.setVisible()
                firstAddressDotView.setBackgroundResource(DrawableIds.filledDot)
            }
        }
        // Either NONE hides addressDotsLine; for example, FILLED then NONE leaves only the first
        // dot and no line.
        when (item.secondDotType) {
            OrderItem.DotType.NONE -> {
                secondAddressDotView.setGone()
                addressDotsLine.setGone()
            }
            OrderItem.DotType.OUTLINED -> {
                secondAddressDotView.setVisible()
                secondAddressDotView.setBackgroundResource(DrawableIds.outlinedDot)
            }
            OrderItem.DotType.FILLED -> {
                secondAddressDotView.setVisible()
                secondAddressDotView.setBackgroundResource(DrawableIds.filledDot)
            }
        }
        // This check runs after both branches, so it also brings back a line that an earlier bind
        // of this recycled holder hid.
        if (item.firstDotType != OrderItem.DotType.NONE && item.secondDotType != OrderItem.DotType.NONE) {
            // Only display the line when both address points are presented
            addressDotsLine.setVisible()
        }
        previousPointsView.applyText(item.prevPointsCountText)
        nextPointsView.applyText(item.nextPointsCountText)

        // Rating

        rateCourierTextView.applyText(item.rateLabelText)

        if (item.shouldShowRating) {
            rateContainer.setVisible()
            // The second argument is the maximum, so ratingStars 3 draws 3 of 5 stars.
            rateSelectView.setRate(item.ratingStars, RATING_COUNT_FOR_USER)
            dividerRate.setVisible()
        } else {
            rateContainer.setGone()
            dividerRate.setGone()
        }

        // The bottom padding view takes the place of the rating block, showing exactly when the
        // rating is hidden.
        if (item.shouldShowRating) {
            bottomPaddingView.setGone()
        } else {
            bottomPaddingView.setVisible()
        }

        rateSelectView.setSelectionEnabled(item.isRatingClickable)
        // This switches click and focus flags on every descendant, so that in the non-clickable
        // mode taps on the stars fall through to rateContainer.
        rateSelectView.setChildrenInteractive(item.isRatingClickable)

        if (item.isRatingClickable) {
            // Stars are selected directly in RateSelectView
            rateContainer.setOnClickListener(null)
            // Setting a click listener makes a view clickable and clearing it does not undo that,
            // so the flag is reset here by hand.
            rateContainer.isClickable = false
            rateSelectView.setListener { rating ->
                notifyRatingChanged(ratingClick, item, rating)
            }
        } else {
            // RateSelectView interaction is disabled, a tap on the whole rate block is reported instead
            rateContainer.setOnClickListener {
                // Reports the stored star count with true, which marks a tap on the block rather
                // than a newly chosen rating.
                notifyRatingTapped(ratingClick, item, it)
            }
        }

        // The local copy lets the null check smart-cast the text for setText.
        val courierInstructionText = item.courierInstructionText
        if (courierInstructionText != null) {
            courierInstructionsStatusContainer.setVisible()
            courierInstructionsTextView.setText(courierInstructionText)
        } else {
            courierInstructionsStatusContainer.setGone()
        }

        // The label and text are turned into strings and styled by etaFormatter; a null ETA hides
        // the line.
        item.firstAddressEta?.let {
            firstAddressEtaTextView.setVisible()
            firstAddressEtaTextView.applyText(
                etaFormatter.highlightText(
                    it.text.toString(),
                    it.label.toString()
                )
            )
        } ?: firstAddressEtaTextView.setGone()

        item.secondAddressEta?.let {
            secondAddressEtaTextView.setVisible()
            secondAddressEtaTextView.applyText(
                etaFormatter.highlightText(
                    it.text.toString(),
                    it.label.toString()
                )
            )
        } ?: secondAddressEtaTextView.setGone()

        if (item.shouldShowNotificaitonIndicator) {
            notificationIndicator.setVisible()
        } else {
            notificationIndicator.setGone()
        }
    }

    /**
     * Reports the star count picked in RateSelectView, with false marking a real selection.
     */
    private fun notifyRatingChanged(
        ratingClick: ((Order.Id, Int, Boolean) -> Unit)?,
        item: OrderItem,
        rating: Int
    ) {
        ratingClick?.invoke(
            item.orderId,
            rating,
            false
        )
    }

    private fun notifyRatingTapped(
        ratingClick: ((Order.Id, Int, Boolean) -> Unit)?,
        item: OrderItem,
        view: View?
    ) {
        ratingClick?.invoke(
            item.orderId,
            item.ratingStars,
            true
        )
    }

}

/**
 * The highest rating a user can give, passed as the star total to setRate.
 */
private const val RATING_COUNT_FOR_USER = 5

/**
 * An extension function to update the clickable, focusable flags for all children recursively.
 */
private fun ViewGroup.setChildrenInteractive(isInteractive: Boolean) {
    // Walks depth-first, so nested groups at any depth get the same flags as direct children.
    for (childIndex in 0 until childCount) {
        val child = getChildAt(childIndex)
        child.isClickable = isInteractive
        child.isFocusable = isInteractive
        child.isFocusableInTouchMode = isInteractive

        if (child is ViewGroup) {
            child.setChildrenInteractive(isInteractive)
        }
    }
}
