package deviceinfo

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import config.DebugSettings
import java.util.TimeZone

/**
 * What the server and reports are told about the device and the installed app.
 */
class SystemInfo(context: Context) {
    val osVersion: String = Build.VERSION.RELEASE ?: ""
    val deviceModel: String = listOfNotNull(Build.MANUFACTURER, Build.MODEL).joinToString(" ")
    val screenWidth: Int
    val screenHeight: Int
    val density: Float

    /**
     * The version name and code of the installed app; the build's fallbacks where the package
     * manager can't say.
     */
    val version: String
    val appVersionCode: Int

    init {
        val metrics = context.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        density = metrics.density
        val info = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        version = info?.versionName ?: DebugSettings.fallbackVersion
        @Suppress("DEPRECATION")
        appVersionCode = info?.versionCode?.takeIf { it > 0 } ?: DebugSettings.fallbackBuildVersion
    }

    /**
     * Minutes east of UTC, now.
     */
    val timezoneOffset: Int
        get() = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000
}
