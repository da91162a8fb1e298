/*
 * Calls PhoneFragment makes on the flow: savePhone inside the request chain, then setPhone,
 * setOtpRequestTime and openPhoneConfirmation.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.phone

import io.reactivex.Completable

/**
 * What the phone step reports to the registration flow.
 */
interface PhoneListener {
    val currentPhone: String?
    fun setPhone(phone: String?)
    fun savePhone(phone: String?): Completable
    fun setOtpRequestTime(otpRequestTime: Long)
    fun openPhoneConfirmation()
}
