package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Shows progress only for work that takes longer than [delayMillis], so quick calls don't flash a
 * spinner. [onProgressDisappear] runs when the work ends, only if the progress was shown. Both
 * callbacks and the result are delivered on the main thread.
 */
class DelayedProgressCompletableTransformer(
    private val onProgressAppear: () -> Unit,
    private val onProgressDisappear: () -> Unit,
    private val delayMillis: Long = DEFAULT_DELAY_MILLIS,
) : CompletableTransformer {

    override fun apply(upstream: Completable): CompletableSource = Completable.defer {
        var shown = false
        val timer = Completable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                shown = true
                onProgressAppear()
            }
        upstream
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                timer.dispose()
                if (shown) onProgressDisappear()
            }
    }

    companion object {
        const val DEFAULT_DELAY_MILLIS = 300L
    }
}
