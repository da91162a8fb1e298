package ru.mibetec.base.utils

/**
 * How an alert is shown: a dialog over the screen, or a panel sliding up from the bottom.
 */
enum class AlertStyle { POPUP_DIALOG, BOTTOM_PANEL }
