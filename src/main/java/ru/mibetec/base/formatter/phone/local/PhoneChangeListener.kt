/*
 * Defines the callback that addPhoneInputSupport reports to.
 */
package ru.mibetec.base.formatter.phone.local

/**
 * Told on each change of a phone field: whether the number is complete, the number in server form
 * and the text as shown.
 */
interface PhoneChangeListener {
    fun onPhoneChanged(isComplete: Boolean, normalized: String, formatted: String)
}
