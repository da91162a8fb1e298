/*
 * Base view model holding state in a StateFlow and effects in an unbounded channel. It also keeps
 * two sets of Rx subscriptions: jobs, kept until clearing, and startedJobs, tied to the view's
 * start and stop. The view calls dispatchCreate, then dispatchStart and dispatchStop as it starts
 * and stops, and dispatchDestroy at the end. onCreate runs only on the first dispatchCreate, and
 * the while-started blocks subscribe again on every start.
 */
package com.borzodelivery.base.mvvm

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A screen's view model: one immutable state [S] that the view renders, and one-off effects [E]
 * (a snackbar, an alert) that the view handles once each.
 */
abstract class ViewModel<S : Any, E : Any> : androidx.lifecycle.ViewModel() {

    /**
     * Made on first use, after the subclass's constructor has run.
     */
    private val mutableState: MutableStateFlow<S> by lazy { MutableStateFlow(createInitialState()) }
    /**
     * Unlimited capacity, so trySend never fails for lack of space. Effects sent while nobody
     * collects wait in the channel, and receiveAsFlow hands each one to a single collector.
     */
    private val effectChannel = Channel<E>(Channel.UNLIMITED)
    private val jobs = CompositeDisposable()
    private val startedJobs = CompositeDisposable()
    /**
     * The blocks themselves are kept, not just their results, so that each start can subscribe
     * anew.
     */
    private val whileStartedBlocks = mutableListOf<() -> Disposable>()
    private var started = false
    private var created = false

    protected abstract fun createInitialState(): S

    val state: S
        get() = mutableState.value

    val stateFlow: StateFlow<S>
        get() = mutableState

    val effects: Flow<E> = effectChannel.receiveAsFlow()

    protected fun setState(newState: S) {
        mutableState.value = newState
    }

    protected fun postEvent(effect: E) {
        // After clearing, the channel is closed and trySend drops the effect without throwing.
        effectChannel.trySend(effect)
    }

    /**
     * The subscription lives until the view model is cleared.
     */
    /** The same as [launchJob], under the name view models call it by. */
    protected fun launch(block: () -> Disposable) = launchJob(block)

    protected fun launchJob(block: () -> Disposable) {
        jobs.add(block())
    }

    /**
     * The subscription is made each time the view starts and disposed when it stops.
     */
    protected fun launchWhileStarted(block: () -> Disposable) {
        whileStartedBlocks.add(block)
        // A block registered while started is subscribed now as well, since dispatchStart has
        // already run the list.
        if (started) startedJobs.add(block())
    }

    /**
     * Called once, when a view first uses this view model.
     */
    protected open fun onCreate() {}

    fun dispatchCreate() {
        if (!created) {
            created = true
            onCreate()
        }
    }

    /**
     * Called each time the view starts.
     */
    protected open fun onStart() {}

    fun dispatchStart() {
        // A second start without a stop in between is ignored, so no block is subscribed twice.
        if (started) return
        started = true
        whileStartedBlocks.forEach { startedJobs.add(it()) }
        onStart()
    }

    fun dispatchStop() {
        started = false
        // clear disposes the subscriptions but leaves the set usable for the next start, unlike
        // dispose.
        startedJobs.clear()
    }

    /**
     * Called when the view is destroyed: every subscription ends.
     */
    fun dispatchDestroy() = onCleared()

    override fun onCleared() {
        super.onCleared()
        // After dispose, a CompositeDisposable disposes anything added later at once, so launches
        // made after clearing do not stay subscribed.
        startedJobs.dispose()
        jobs.dispose()
        effectChannel.close()
    }
}
