/*
 * Asks the server to check a proposed password and to make up a random one; each answers once as a
 * Single.
 */
package ru.mibetec.model.reset_password

import io.reactivex.Single
import ru.mibetec.model.reset_password.local.PasswordValidationResult
import ru.mibetec.model.reset_password.local.RandomPassword

/**
 * The server's checks and offers around a new password.
 */
interface ResetPasswordProviderContract {
    /**
     * What the server finds in [code] as the new password of the person of the phone [passwordToken].
     */
    fun validatePassword(passwordToken: String?, code: String): Single<PasswordValidationResult>

    /**
     * Takes no input: the server picks the password on its own.
     */
    fun generateRandomPassword(): Single<RandomPassword>
}
