/*
 * Asks the auth provider to text a code to the phone, tagged with the reason it is needed.
 */
package com.zenberel.delivery.client.model.phone_number_validation

import com.zenberel.delivery.client.api.tasks.SendCodeTask
import io.reactivex.Completable
import ru.mibetec.client.model.auth.AuthProviderContract

/**
 * Starts the confirmation of a phone: the server sends it a code by SMS, for the given purpose.
 */
class PhoneNumberValidationProvider(private val authProvider: AuthProviderContract) {

    /**
     * The context is mapped to the SmsRequestSource of the same name; a context with no such
     * source makes valueOf throw IllegalArgumentException as soon as validate is called.
     */
    fun validate(phone: String, context: SendCodeTask.SmsRequestContext): Completable =
        authProvider.sendSmsCode(phone, AuthProviderContract.SmsRequestSource.valueOf(context.name))
}
