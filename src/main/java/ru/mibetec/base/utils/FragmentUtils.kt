/*
 * Shows AlertDialogs from a fragment. showAlert(AlertMessage) and showAlertMessage map their
 * arguments onto the general showAlert. That one builds the dialog through buildAlert, shows it
 * and aligns the message, returning null when the fragment has no context.
 */
package ru.mibetec.base.utils

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.R
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.AlertMessageType

fun Fragment.showAlert(alert: AlertMessage) {
    // message and additionalText are joined by a blank line, e.g. "A\n\nB". When both are null the
    // dialog has no message.
    val dialog = showAlert(
        icon = alert.icon,
        title = alert.title,
        message = listOfNotNull(alert.message, alert.additionalText).joinToString("\n\n").ifEmpty { null },
        primaryOption = alert.option,
        secondaryOption = alert.secondaryOption,
        cancelable = alert.cancelable
    )
    // The dialog is null when the fragment has no context, and then no dismiss listener is set.
    alert.onDismiss?.let { dialog?.setOnDismissListener(it) }
}

/** Shows [message] with the [optionOk] and [optionCancel] buttons; a [type] Confirmation must be answered by one. */
fun Fragment.showAlertMessage(
    type: AlertMessageType,
    message: String,
    optionOk: AlertMessageOption? = null,
    optionCancel: AlertMessageOption? = null,
) {
    // Only a Confirmation cannot be dismissed with back or a tap outside.
    showAlert(message = message, primaryOption = optionOk, secondaryOption = optionCancel, cancelable = type != AlertMessageType.Confirmation)
}

/**
 * Shows an alert with up to two buttons: [primaryOption] (or a plain OK when there is none) and
 * [secondaryOption]. A button runs its option's listener, then [onPrimaryClick] or
 * [onSecondaryClick], and closes the alert. [gravity] aligns the message text.
 */
@JvmOverloads
fun Fragment.showAlert(
    style: AlertStyle = AlertStyle.POPUP_DIALOG,
    icon: AlertIcon? = null,
    title: String? = null,
    message: String? = null,
    gravity: Int = Gravity.CENTER,
    primaryOption: AlertMessageOption? = null,
    secondaryOption: AlertMessageOption? = null,
    cancelable: Boolean = true,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
): AlertDialog? {
    // A detached fragment shows nothing and returns null.
    val context = context ?: return null
    return buildAlert(context, icon, title, message, primaryOption, secondaryOption, cancelable, onPrimaryClick, onSecondaryClick)
        .also { dialog ->
            dialog.show()
            // Set after show() because the message view exists only once the dialog has been
            // shown.
            dialog.findViewById<TextView>(android.R.id.message)?.gravity = gravity
        }
}

internal fun buildAlert(
    context: Context,
    icon: AlertIcon?,
    title: String?,
    message: String?,
    primaryOption: AlertMessageOption?,
    secondaryOption: AlertMessageOption?,
    cancelable: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
): AlertDialog {
    val builder = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
    icon?.let { builder.setIcon(it.drawableRes) }
    // The primary button is always there, labelled with R.string.ok when no option is given.
    val primaryText = primaryOption?.text ?: context.getString(R.string.ok)
    // The option's own listener runs before onPrimaryClick, and AlertDialog closes itself after
    // the click.
    builder.setPositiveButton(primaryText) { _, _ ->
        primaryOption?.clickListener?.invoke()
        onPrimaryClick()
    }
    // Without a secondary option there is no negative button.
    secondaryOption?.let { option ->
        builder.setNegativeButton(option.text) { _, _ ->
            option.clickListener?.invoke()
            onSecondaryClick()
        }
    }
    return builder.create()
}
