/*
 * Read by the code step through its parent's presenter; currentPhone is the number the phone step
 * stored.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone_confirmation

/**
 * What the SMS code step reads from and reports to the registration flow.
 */
interface PhoneConfirmationListener {
    val currentPhone: String?
    fun getCurrentOtpRequestTime(): Long
    fun setOtpRequestTime(otpRequestTime: Long)
    fun openPassword()
}
