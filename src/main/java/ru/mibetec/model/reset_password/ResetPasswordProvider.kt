package ru.mibetec.model.reset_password

import domain.PasswordValidationResult
import domain.RandomPassword
import io.reactivex.x_2
import request.ValidatePasswordRequest
import response.toRandomPassword
import ru.mibetec.model.reset_password.remote.ResetPasswordApi

/**
 * Encapsulates access to the reset password API.
 */
class ResetPasswordProvider(
    private val api: ResetPasswordApi
) : ResetPasswordProvider2 {

    /**
     * The token may be null; the request pairs it with the SMS code, and the response is mapped to
     * the domain result.
     */
    override fun validatePassword(passwordToken: String?, code: String): x_2<PasswordValidationResult> =
        api.validatePassword(ValidatePasswordRequest(passwordToken, code))
            .C { PasswordValidationResult.fromResponse(it) }

    override fun generateRandomPassword(): x_2<RandomPassword> =
        api.generateRandomPassword()
            .C { toRandomPassword(it) }
}
