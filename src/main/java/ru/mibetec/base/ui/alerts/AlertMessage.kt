package ru.mibetec.base.ui.alerts

import android.content.DialogInterface

/**
 * The content of an alert: its kind, texts and buttons. With no option it gets one button that
 * only closes it. [additionalText] follows the message; [onDismiss] runs when the alert closes.
 */
data class AlertMessage(
    val type: AlertType? = null,
    val icon: AlertIcon? = type?.icon,
    val title: String? = null,
    val message: String? = null,
    val additionalText: String? = null,
    val option: AlertMessageOption? = null,
    val secondaryOption: AlertMessageOption? = null,
    val cancelable: Boolean = true,
    val onDismiss: ((DialogInterface) -> Unit)? = null
)
