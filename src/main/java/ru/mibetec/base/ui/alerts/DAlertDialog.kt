/*
 * Builds the dialog once, at construction, from the message, so show and dismiss act on that same
 * dialog.
 */
package ru.mibetec.base.ui.alerts

import android.content.Context
import ru.mibetec.base.utils.buildAlert

/**
 * An alert dialog showing an [AlertMessage]: its icon, texts and up to two buttons.
 */
class DAlertDialog(context: Context, alert: AlertMessage) {

    private val dialog = buildAlert(
        context, alert.icon, alert.title, alert.message, alert.option, alert.secondaryOption, alert.cancelable, {}, {},
    )

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
