/*
 * Opens the phone dialer through ACTION_DIAL, which places no call and needs no call permission,
 * and reports whether a dialer opened. dial also copies the number to the clipboard when the
 * dialer could not open.
 */
package ru.mibetec.base.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the dialer with a number. Nothing is dialled without the user.
 */
object CallUtils {

    /**
     * Opens the dialer; when the device has none, the number is copied to the clipboard and false
     * is returned so the caller can say so.
     */
    @JvmStatic
    fun dial(activity: Activity?, phone: CharSequence): Boolean {
        if (activity != null && openDialer(activity, phone.toString())) return true
        // With no activity there is no context for the clipboard, so the result is false and
        // nothing is copied.
        val context = activity ?: return false
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        // Reached when the dialer did not open. That includes a blank number, which is copied as
        // it is.
        clipboard?.setPrimaryClip(ClipData.newPlainText("phone", phone))
        return false
    }

    /**
     * Opens the dialer; false when there is no activity or no dialer.
     */
    @JvmStatic
    fun call(activity: Activity?, phone: String): Boolean =
        activity != null && openDialer(activity, phone)

    /**
     * Opens the dialer with the number; false when there is no activity or no dialer.
     */
    @JvmStatic
    fun makePhoneCall(activity: Activity?, phone: String): Boolean = call(activity, phone)

    private fun openDialer(activity: Activity, phone: String): Boolean {
        // A blank number never reaches the dialer.
        if (phone.isBlank()) return false
        return try {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
