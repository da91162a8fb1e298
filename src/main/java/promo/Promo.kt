/*
 * Holds a promo to show and the string and drawable resources it is drawn with. PromoManager
 * builds it and decides isLastShow.
 */
package promo

import com.zenberel.delivery.client.R

/**
 * A promo bubble over the profile tab. isLastShow is set on its last showing, when the secondary
 * button closes it for good instead of putting it off.
 */
data class Promo(val type: Type, val url: String, val isLastShow: Boolean) {
    /**
     * Each entry carries the resource ids of its texts and its picture.
     */
    enum class Type(
        val titleRes: Int,
        val bodyRes: Int,
        val showRes: Int,
        val laterRes: Int,
        val closeRes: Int,
        val webViewTitleRes: Int,
        val imageRes: Int,
    ) {
        /**
         * The web view title reuses the promo title, and the button texts are the same for both
         * entries.
         */
        REFERRAL_PROGRAM(
            R.string.promo_referral_title, R.string.promo_referral_body, R.string.promo_show,
            R.string.promo_later, R.string.promo_close, R.string.promo_referral_title, R.drawable.ic_star
        ),
        SUBSCRIPTION_PLAN(
            R.string.promo_subscription_title, R.string.promo_subscription_body, R.string.promo_show,
            R.string.promo_later, R.string.promo_close, R.string.promo_subscription_title, R.drawable.wallet
        ),
    }
}
