/*
 * Holds the notification center's style id; @JvmField makes it a static field for Java callers.
 */
package ru.mibetec.client.ui.notification_center

import com.zenberel.delivery.client.R

/** The theme of the notification center's dialogs: a full-screen window over the screen below. */
object NotificationCenterTheme {
    @JvmField
    val THEME: Int = R.style.NotificationCenterTheme
}
