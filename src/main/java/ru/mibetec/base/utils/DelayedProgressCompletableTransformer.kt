/*
 * Applies the same delayed-and-minimum progress rule to a Completable, delaying its completion or
 * error until the progress is hidden.
 */
package ru.mibetec.base.utils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import org.joda.time.Duration

/**
 * The Completable form of [DelayedProgressSingleTransformer]: the progress appears only after
 * [delay] and stays at least [minDuration].
 */
class DelayedProgressCompletableTransformer @JvmOverloads constructor(
    private val onProgressAppear: Action,
    private val onProgressDisappear: Action,
    private val delay: Duration = Duration(DEFAULT_DELAY_MS),
    private val minDuration: Duration = Duration(DEFAULT_MIN_DURATION_MS),
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()
) : CompletableTransformer {

    /**
     * defer gives each subscription its own progress state.
     */
    override fun apply(upstream: Completable): CompletableSource = Completable.defer {
        // On error the progress is finished and then the error is passed on. On success, finish
        // sits inside a defer, so its timing starts when the work completes and not when the chain
        // is built. Dispose cancels the progress.
        val progress = DelayedProgress(onProgressAppear, onProgressDisappear, delay, minDuration, scheduler)
        upstream
            .doOnSubscribe { progress.schedule() }
            .onErrorResumeNext { error: Throwable -> progress.finish().andThen(Completable.error(error)) }
            .andThen(Completable.defer { progress.finish() })
            .doOnDispose { progress.cancel() }
    }
}
