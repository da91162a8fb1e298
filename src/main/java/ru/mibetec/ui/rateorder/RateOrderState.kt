/*
 * Immutable state of the rate-order screen; its defaults describe an empty, idle, editable screen,
 * and changes are made through copy.
 */
package ru.mibetec.ui.rateorder

import rating.RatingGround

/**
 * State of the rate order screen. The view model writes it; RateOrderLayout reads the same values
 * under its own names (see the read-only properties below).
 */
data class RateOrderState(
    val topMessage: String = "",
    val titleMessage: String = "",
    val subTitleMessage: String = "",
    val buttonSubmitMessage: String = "",
    val ratingOptionsLoaded: Boolean = false,
    val rating: Int = 0,
    val comment: String = "",
    val isRatingOptionsLoading: Boolean = false,
    val possibleRatingTags: List<RatingGround> = emptyList(),
    val selectedRatingTags: List<RatingGround> = emptyList(),
    val isLoadingRating: Boolean = false,
    val isReadOnly: Boolean = false,
) {
    /**
     * These aliases read the constructor fields, so copy(rating = 4) also makes updatedRating 4;
     * only the fields can be set.
     */
    val toolbarTitle: String get() = topMessage
    val title: String get() = titleMessage
    val subtitle: String get() = subTitleMessage
    val updatedRating: Int get() = rating
    val updatedComment: String get() = comment
    val ratingGrounds: List<RatingGround> get() = possibleRatingTags
    val updatedRatingGroundsList: List<RatingGround> get() = selectedRatingTags
    /**
     * isSending mirrors isLoadingRating, while isLoading mirrors isRatingOptionsLoading.
     */
    val isSending: Boolean get() = isLoadingRating
    val isLoading: Boolean get() = isRatingOptionsLoading
}

/**
 * Every field at its default: rating 0, empty texts and lists, nothing loading.
 */
val rateOrderInitialState = RateOrderState()
