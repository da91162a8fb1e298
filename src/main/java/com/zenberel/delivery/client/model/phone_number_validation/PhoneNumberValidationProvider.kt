package com.zenberel.delivery.client.model.phone_number_validation

import com.zenberel.delivery.client.api.tasks.SendCodeTask
import io.reactivex.Completable

/**
 * Starts the check of a phone number: the server sends a code by SMS for the given purpose, which
 * the phone validation screen then asks for.
 */
class PhoneNumberValidationProvider(
    private val sendCode: (phone: String, context: SendCodeTask.SmsRequestContext) -> Completable,
) {
    fun validate(phone: String, context: SendCodeTask.SmsRequestContext): Completable = sendCode(phone, context)
}
