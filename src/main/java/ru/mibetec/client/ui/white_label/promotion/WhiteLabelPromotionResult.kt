/*
 * Holds the two possible answers as single objects, so a when over them needs no else branch.
 */
package ru.mibetec.client.ui.white_label.promotion

/**
 * The client's answer to the white label offer.
 */
sealed class WhiteLabelPromotionResult {
    /** The client wants to set a sender name now. */
    object Accepted : WhiteLabelPromotionResult()

    object Dismissed : WhiteLabelPromotionResult()
}
