package com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone

import io.reactivex.Completable

/**
 * The registration flow as seen by the phone step.
 */
interface PhoneListener {
    val currentPhone: String?

    fun setPhone(phone: String?)

    fun savePhone(phone: String?): Completable

    fun setOtpRequestTime(otpRequestTime: Long)

    fun openPhoneConfirmation()
}
