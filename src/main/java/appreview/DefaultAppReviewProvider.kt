/*
 * Gates and runs the store review prompt. isEnabled and isReviewAllowed decide whether to try at
 * all. requestReview starts the caller's timer only while an activity is available. launchReview
 * shows the rate dialog and records that the client was asked, so isEnabled is false from then on.
 */
package appreview

import android.os.CountDownTimer
import com.borzodelivery.base.jsonstorage.JsonStorage
import com.zenberel.delivery.client.ui.rateapp.RateAppDialog
import ru.mibetec.model.appconfig.client.local.AppClientConfig

/**
 * Asks a client who has rated an order well to review the app in the store, once: the app's config
 * switches the prompt on, and [storage] remembers that it has been asked.
 */
class DefaultAppReviewProvider(
    private val storage: JsonStorage,
    private val config: AppClientConfig,
    private val activityProvider: ActivityProvider,
) : AppReviewProvider {

    /**
     * The flag is read on every call, and storage is a file. So after one launch this stays false,
     * even across app restarts.
     */
    override fun isEnabled(): Boolean = config.isAppReviewEnabled && !storage.getBoolean(KEY_ASKED, false)

    override fun isReviewAllowed(rating: Int): Boolean = rating >= MIN_RATING

    override fun requestReview(onReady: () -> CountDownTimer, onResult: (Boolean) -> Unit) {
        // With no live activity, onReady is never called, so no timer is built, and the result is
        // false.
        if (activityProvider.activity == null) {
            onResult(false)
            return
        }
        onReady().start()
        onResult(true)
    }

    override fun launchReview() {
        // If the activity closed while the timer ran, nothing is shown and the flag stays unset,
        // so the client can be asked again later.
        val activity = activityProvider.activity ?: return
        storage.putBoolean(KEY_ASKED, true)
        RateAppDialog.showRateAppDialog(activity)
    }

    private companion object {
        const val KEY_ASKED = "review_asked"
        /**
         * The bound is inclusive: a rating of 4 passes, and 3 does not.
         */
        const val MIN_RATING = 4
    }
}
