package appreview

import android.os.CountDownTimer

/**
 * Asks the client to review the app in the store after a good rating.
 */
interface AppReviewProvider {

    /** The review prompt is switched on in the app's config. */
    fun isEnabled(): Boolean

    /** Whether an order rated this high may lead to the prompt. */
    fun isReviewAllowed(rating: Int): Boolean

    /**
     * Prepares the prompt. Once it can be shown, [onReady] gives the timer that the provider starts
     * and that launches the prompt when it finishes; [onResult] tells whether the prompt is shown.
     */
    fun requestReview(onReady: () -> CountDownTimer, onResult: (Boolean) -> Unit)

    /** Shows the prepared prompt. */
    fun launchReview()
}
