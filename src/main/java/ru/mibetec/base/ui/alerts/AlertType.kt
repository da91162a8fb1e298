/*
 * Ties each kind of alert to its icon; Info alerts have none.
 */
package ru.mibetec.base.ui.alerts

/**
 * What an alert reports; it decides the alert's icon.
 */
sealed class AlertType(val icon: AlertIcon?) {
    object Warning : AlertType(AlertIcon.Warning)
    object Error : AlertType(AlertIcon.Error)
    object Success : AlertType(AlertIcon.Success)
    object Info : AlertType(null)
}
