/*
 * Gives retryWhen a growing wait between attempts and a fixed limit on how many are made.
 */
package ru.mibetec.base.utils

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: retries a failed source up to maxRetries times, waiting initialDelay, then twice
 * that, and so on; the error after the last retry goes through.
 */
class ExponentialBackoff(
    private val maxRetries: Int = 5,
    private val initialDelay: Long = 1,
    private val unit: TimeUnit = TimeUnit.SECONDS,
) : Function<Flowable<Throwable>, Publisher<*>> {

    /**
     * Each error is paired with its attempt number. The range has maxRetries + 1 values, so the
     * error after the last retry is passed on and the zip ends.
     */
    override fun apply(errors: Flowable<Throwable>): Publisher<*> =
        errors.zipWith(Flowable.range(1, maxRetries + 1), { error: Throwable, attempt: Int -> error to attempt })
            .flatMap { (error, attempt) ->
                if (attempt > maxRetries) {
                    Flowable.error<Long>(error)
                } else {
                    // The wait is initialDelay × 2^(attempt − 1); with the defaults that is 1, 2,
                    // 4, 8 and 16 seconds.
                    Flowable.timer(initialDelay shl (attempt - 1), unit)
                }
            }
}
