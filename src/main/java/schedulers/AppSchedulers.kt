/*
 * Gives Java and Kotlin callers one place to get RxJava schedulers; @JvmStatic makes each a plain
 * static method for Java.
 */
package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers the app runs its streams on: blocking work on io, computing on background, views
 * on the main thread.
 */
object AppSchedulers {

    @JvmStatic
    fun io(): Scheduler = Schedulers.io()

    /**
     * background and defaultScheduler return the same computation scheduler; main and ui below
     * both return what mainThread returns.
     */
    @JvmStatic
    fun background(): Scheduler = Schedulers.computation()

    /**
     * The scheduler RxJava itself uses for timed operators.
     */
    @JvmStatic
    fun defaultScheduler(): Scheduler = Schedulers.computation()

    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun main(): Scheduler = mainThread()

    @JvmStatic
    fun ui(): Scheduler = mainThread()
}
