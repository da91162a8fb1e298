package ru.mibetec.base.ui.alerts

/**
 * What an alert message asks of the user. A confirmation waits for one of its buttons: it is not
 * closed by back or a tap outside.
 */
enum class AlertMessageType { Confirmation }
