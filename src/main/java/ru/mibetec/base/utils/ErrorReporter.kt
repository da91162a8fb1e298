/*
 * Sends handled exceptions to Firebase Crashlytics unless the debug settings disable crash
 * reporting; the top-level function forwards to the object.
 */
package ru.mibetec.base.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

import config.DebugSettings

object ErrorReporter {
    @JvmStatic
    fun recordError(error: Throwable) {
        if (DebugSettings.isCrashReportingDisabled) return
        FirebaseCrashlytics.getInstance().recordException(error)
    }
}

/** Reports an error that was handled, as [ErrorReporter.recordError]. */
fun recordError(error: Throwable) = ErrorReporter.recordError(error)
