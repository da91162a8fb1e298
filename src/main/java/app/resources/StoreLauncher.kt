package app.resources

import android.content.Context
import android.content.Intent
import android.net.Uri

object StoreLauncher {
    /**
     * Opens the Google Play app page for the specified package name.
     * If no package is specified, opens the page for the current, running package.
     *
     * @param context The context to use for launching the intent
     * @param packageName Optional package name of the app to open in Play Store. If not provided, uses the current package.
     */
    fun openInPlayStore(context: Context, packageName: String? = null) {
        // The market scheme resolves only when a store app handles it. Otherwise startActivity
        // throws and the web page is opened instead.
        try {
            val pkg = packageName ?: context.packageName
            val uri = Uri.parse("market://details?id=${pkg}")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            // Fall back to the Play Store web page
            val pkg = packageName ?: context.packageName
            // An exception from this fallback start is not caught and reaches the caller.
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=${pkg}")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }
}
