/*
 * Gives each alert kind a built-in platform drawable for its icon, used by AlertType and the
 * alerts.
 */
package ru.mibetec.base.ui.alerts

import androidx.annotation.DrawableRes

sealed class AlertIcon(@DrawableRes val drawableRes: Int) {
    object Warning : AlertIcon(android.R.drawable.ic_dialog_alert)
    object Error : AlertIcon(android.R.drawable.ic_delete)
    object Success : AlertIcon(android.R.drawable.ic_dialog_info)
}
