/*
 * Holds a composable lambda that draws RateOrderFragmentView with fixed sample state: six
 * poor-rating reasons with three preselected, a rating of 4 and an empty comment. Every callback
 * is a no-op, so the rendered screen never reacts to input.
 */
package ru.mibetec.ui.rateorder

import androidx.compose.runtime.Composable
import rating.RatingGround

internal object ComposableSingletonsRateOrderLayoutKt {

    @JvmField
    val rateOrderLayoutLambda: @Composable () -> Unit = {
        val poorRateReasons = listOf(
            RatingGround("Courier was late", "1"),
            RatingGround("Not a professional look", "2"),
            RatingGround("Difficulty in communication", "3"),
            RatingGround("Courier was rude", "4"),
            RatingGround("Damaged/lost parcel", "5"),
            RatingGround("Created inconveniences", "6"),
        )
        val selectedReasonsDefault = listOf(
            RatingGround("Courier was late", "1"),
            RatingGround("Courier was rude", "4"),
            RatingGround("Created inconveniences", "6"),
        )
        val viewState = RateOrderState(
            topMessage = "Rate customer",
            titleMessage = "1234",
            subTitleMessage = "\u20b9 201",
            possibleRatingTags = poorRateReasons,
            selectedRatingTags = selectedReasonsDefault,
            rating = 4,
            comment = "",
        )

        RateOrderFragmentView(
            state = viewState,
            onRatingChanged = {},
            onCommentChanged = {},
            onRateOrderPressed = {},
            onBackPressed = {},
            onStateChanged = {},
        )
    }
}
