/*
 * Defines the callback that attachPhoneFormatter reports to.
 */
package ru.mibetec.base.formatter.phone.local

/**
 * Told after each formatting pass of a phone field: whether the number is a valid one, the number
 * in server form and the text as shown.
 */
interface PhoneFormatListener {
    fun onPhoneFormatted(success: Boolean, normalizedPhone: String, formattedPhone: String)
}
