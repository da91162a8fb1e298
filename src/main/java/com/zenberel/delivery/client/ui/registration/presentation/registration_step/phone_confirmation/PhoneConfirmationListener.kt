package com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone_confirmation

/**
 * The registration flow as seen by the phone confirmation (SMS code) step.
 */
interface PhoneConfirmationListener {
    val currentPhone: String?

    fun getCurrentOtpRequestTime(): Long

    fun setOtpRequestTime(otpRequestTime: Long)

    fun openPassword()
}
