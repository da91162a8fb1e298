/*
 * Keeps the notification permission state and remembers, per caller, whether the prompt was
 * already shown.
 */
package permissions

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.zenberel.delivery.client.ui.permission_dialog.notification.CallerType

/**
 * Notification permission state, and for each asking screen whether it has already asked, so the
 * dialog is not shown again from there.
 */
class PermissionProvider(private val context: Context) {
    /**
     * The flags live in their own private preferences file, "permission_requests".
     */
    private val preferences = context.getSharedPreferences("permission_requests", Context.MODE_PRIVATE)

    fun isNotificationPermissionGranted(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * The key is the caller type's name. A caller that has never been marked reads as false.
     */
    fun wasRequested(callerType: CallerType): Boolean = preferences.getBoolean(callerType.name, false)

    fun markPermissionRequested(callerType: CallerType) {
        // apply writes to disk in the background, but wasRequested sees the new value at once.
        preferences.edit().putBoolean(callerType.name, true).apply()
    }
}
