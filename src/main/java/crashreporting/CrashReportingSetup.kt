/*
 * Sets the Crashlytics collection switch from the debug flag: off in debug builds, on otherwise.
 */
package crashreporting

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.DebugSettings

/**
 * Turns crash collection on at start, unless the debug settings disable crash reporting.
 */
object CrashReportingSetup {
    @JvmStatic
    fun init(context: Context) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!DebugSettings.isCrashReportingDisabled)
    }
}
