/*
 * Keeps a single flag in memory, so the once-only rule holds only as long as this instance lives.
 */
package surge

import io.reactivex.Single

/**
 * Decides whether to explain a surged price to the client: once, until clear() starts over (for
 * a new form).
 */
class SurgePricingProvider {

    private var isInfoShown = false

    /**
     * The flag is read when the Single is subscribed, not when this method is called.
     */
    fun shouldShowSurgePricingInfo(): Single<Boolean> = Single.fromCallable { !isInfoShown }

    fun onSurgePricingInfoShown() {
        isInfoShown = true
    }

    fun clear() {
        isInfoShown = false
    }
}
