package ru.mibetec.base.ui.alerts

/**
 * The content of an alert: its kind, texts and buttons. With no option it gets one button that
 * only closes it.
 */
data class AlertMessage(
    val type: AlertType? = null,
    val icon: AlertIcon? = type?.icon,
    val title: String? = null,
    val message: String? = null,
    val option: AlertMessageOption? = null,
    val secondaryOption: AlertMessageOption? = null,
    val cancelable: Boolean = true
)
