/*
 * Holds an update state in a BehaviorSubject that starts at NONE, so a new observer receives the
 * latest state at once. startUpdate only opens the store page. The flow callbacks and the two
 * reset methods then push the next state into the subject.
 */
package com.zenberel.delivery.client.model.auto_update.app_update_manager_helper

import android.app.Activity
import app.resources.StoreLauncher
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Runs the update flow. Play's in-app update library is not part of this build, so the flow is the
 * store page: starting it opens the store, and coming back without an update counts as cancelled.
 */
class AppUpdateManagerHelper {
    /**
     * A BehaviorSubject replays its last value to every new subscriber.
     */
    private val state = BehaviorSubject.createDefault(AppUpdateState.NONE)

    fun observeState(): Observable<AppUpdateState> = state

    fun startUpdate(activity: Activity) {
        StoreLauncher.openInPlayStore(activity)
    }

    fun onUpdateFlowCancelled() {
        state.onNext(AppUpdateState.UPDATE_CANCELLED)
    }

    fun onUpdateFlowFinished() {
        state.onNext(AppUpdateState.UPDATE_CANCELLED)
    }

    /**
     * The downloaded notice is shown once; the state goes back to NONE.
     */
    fun markDownloadedShown() {
        // Only UPDATE_DOWNLOADED is cleared; any other state, UPDATE_CANCELLED included, stays as
        // it is.
        if (state.value == AppUpdateState.UPDATE_DOWNLOADED) state.onNext(AppUpdateState.NONE)
    }

    fun completeUpdate() {
        state.onNext(AppUpdateState.NONE)
    }
}
