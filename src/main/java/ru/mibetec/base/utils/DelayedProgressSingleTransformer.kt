/*
 * Wraps a Single so that its progress shows late and stays long enough to be seen. Each
 * subscription gets its own DelayedProgress: subscribing schedules the show, and the result or
 * error waits for finish(), which hides the progress after its minimum time. Disposing cancels
 * without waiting.
 */
package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import java.util.concurrent.TimeUnit
import org.joda.time.Duration

/**
 * Shows a progress only for work that takes longer than [delay], and once shown keeps it for at
 * least [minDuration], so a quick answer never flashes a progress and a slow one never blinks it.
 * The result (or error) is passed on after the progress is hidden.
 */
class DelayedProgressSingleTransformer<T> @JvmOverloads constructor(
    private val showProgress: Action,
    private val hideProgress: Action,
    private val delay: Duration = Duration(DEFAULT_DELAY_MS),
    private val minDuration: Duration = Duration(DEFAULT_MIN_DURATION_MS),
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()
) : SingleTransformer<T, T> {

    /**
     * The value or error is held back until finish() completes.
     */
    override fun apply(upstream: Single<T>): SingleSource<T> = Single.defer {
        val progress = DelayedProgress(showProgress, hideProgress, delay, minDuration, scheduler)
        upstream
            .doOnSubscribe { progress.schedule() }
            .onErrorResumeNext { error: Throwable -> progress.finish().andThen(Single.error(error)) }
            .flatMap { value -> progress.finish().andThen(Single.just(value)) }
            .doOnDispose { progress.cancel() }
    }
}

internal const val DEFAULT_DELAY_MS = 500L
internal const val DEFAULT_MIN_DURATION_MS = 700L

/**
 * The state of one delayed progress: the pending show, and when it was shown.
 */
internal class DelayedProgress(
    private val showProgress: Action,
    private val hideProgress: Action,
    private val delay: Duration,
    private val minDuration: Duration,
    private val scheduler: Scheduler
) {
    /**
     * Set in schedule() and disposed by finish() and cancel(), which drops a show that has not run
     * yet.
     */
    private var pendingShow: Disposable? = null
    /**
     * Volatile because the show runs on the scheduler while finish can run on the upstream's
     * thread. Null means the progress is not visible.
     */
    @Volatile private var shownAt: Long? = null
    @Volatile private var finished = false

    fun schedule() {
        pendingShow = scheduler.scheduleDirect({
            // finished stops a show that fires just as the work ends.
            if (!finished) {
                shownAt = scheduler.now(TimeUnit.MILLISECONDS)
                showProgress.run()
            }
        }, delay.millis, TimeUnit.MILLISECONDS)
    }

    /**
     * Completes at once (on the scheduler, where the result is shown) when the progress never
     * appeared; otherwise when it has been visible for minDuration and has been hidden.
     */
    fun finish(): Completable = Completable.defer {
        finished = true
        pendingShow?.dispose()
        // When the progress never appeared this completes at once, but observeOn still moves
        // delivery onto the scheduler.
        val shown = shownAt ?: return@defer Completable.complete().observeOn(scheduler)
        val visibleFor = scheduler.now(TimeUnit.MILLISECONDS) - shown
        // Example with the defaults: the result arrives at 900 ms, the progress appeared at 500
        // and has been visible 400, so it waits 300 ms more, hides, and passes the value at 1200
        // ms. A progress visible for 1000 ms waits 0.
        val remaining = (minDuration.millis - visibleFor).coerceAtLeast(0L)
        Completable.timer(remaining, TimeUnit.MILLISECONDS, scheduler)
            .doOnComplete { hide() }
    }

    /**
     * On dispose nothing waits: a pending show is dropped and a visible progress hidden.
     */
    fun cancel() {
        finished = true
        pendingShow?.dispose()
        // Hiding goes through the scheduler, just as showing does.
        if (shownAt != null) scheduler.scheduleDirect { hide() }
    }

    private fun hide() {
        // Clearing shownAt first makes any later call do nothing, so hideProgress runs once per
        // show.
        if (shownAt != null) {
            shownAt = null
            hideProgress.run()
        }
    }
}
