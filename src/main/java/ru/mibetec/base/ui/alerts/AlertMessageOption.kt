/*
 * Describes one alert button: its text, its look and an optional action; Style picks the button's
 * appearance.
 */
package ru.mibetec.base.ui.alerts

/**
 * A button of an alert; tapping it runs [clickListener] and closes the alert.
 */
class AlertMessageOption @JvmOverloads constructor(
    val text: String,
    val style: Style = Style.NEUTRAL,
    val clickListener: (() -> Unit)? = null
) {
    enum class Style { PRIMARY, NEUTRAL, FLAT, DANGER }
}
