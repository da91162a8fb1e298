/*
 * Calls the reset-password API through Single streams and maps each raw response to a local model:
 * validation results through PasswordValidationResult.fromResponse, and generated passwords
 * through toRandomPassword.
 */
package ru.mibetec.model.reset_password

import io.reactivex.Single
import ru.mibetec.model.reset_password.local.PasswordValidationResult
import ru.mibetec.model.reset_password.local.RandomPassword
import ru.mibetec.model.reset_password.remote.PasswordValidationRequest
import ru.mibetec.model.reset_password.remote.toRandomPassword
import ru.mibetec.model.reset_password.remote.ResetPasswordApi

/**
 * Encapsulates access to the reset password API.
 */
class ResetPasswordProvider(
    private val api: ResetPasswordApi
) : ResetPasswordProviderContract {

    /**
     * The token may be null and is sent as is with the code; map runs only on success, so errors
     * pass through unchanged.
     */
    override fun validatePassword(passwordToken: String?, code: String): Single<PasswordValidationResult> =
        api.validatePassword(PasswordValidationRequest(passwordToken, code))
            .map { PasswordValidationResult.fromResponse(it) }

    override fun generateRandomPassword(): Single<RandomPassword> =
        api.generateRandomPassword()
            .map { toRandomPassword(it) }
}
