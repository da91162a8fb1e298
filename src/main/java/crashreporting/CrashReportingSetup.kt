package crashreporting

import android.app.Application
import config.DebugSettings
import crash.CrashReporter

object CrashReportingSetup {
    /**
     * Crash reports are collected unless the build disables them.
     */
    @JvmStatic
    fun init(application: Application) {
        if (!DebugSettings.isCrashReportingDisabled) {
            CrashReporter.enable()
        }
    }
}
