package ru.mibetec.ui.rateorder

import androidx.compose.runtime.Composable
import rating.RatingGround

/**
 * Fixed sample rating screen whose callbacks all do nothing, so it renders without a view model.
 */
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
        val viewState = RateOrderViewState(
            title = "Rate customer",
            customerName = "1234",
            paymentAmount = "\u20b9 201",
            isPartnerInindia = true,
            poorRateReasons = poorRateReasons,
            selectedPoorRateReasons = selectedReasonsDefault,
            currentRating = 4,
            currentComment = "",
            poorRateCommentTitle = "Write your comment",
        )

        rateOrderFragmentView(
            state = viewState,
            onRatingChanged = {},
            onCommentChanged = {},
            onSubmit = {},
            onCloseClick = {},
            updateState = {},
        )
    }
}
