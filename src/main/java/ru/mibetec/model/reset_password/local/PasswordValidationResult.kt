/*
 * Turns the server's password-check reply into one error list per parameter.
 */
package ru.mibetec.model.reset_password.local

import com.google.gson.JsonObject
import ru.mibetec.model.reset_password.remote.PasswordValidationResponse

/**
 * The server's findings about a new password: one entry per parameter it objected to or warned
 * about, the objections first.
 */
class PasswordValidationResult(val errors: List<Error>) {

    class Error(val parameterErrors: List<ParameterError>)

    companion object {
        /**
         * Errors come before warnings because listOfNotNull keeps its order. A null or a
         * non-object, such as the empty array sent when there are none, is dropped, and each key
         * of an object yields one Error.
         */
        fun fromResponse(response: PasswordValidationResponse) = PasswordValidationResult(
            listOfNotNull(response.parameterErrors, response.parameterWarnings)
                .filterIsInstance<JsonObject>()
                .flatMap { it.entrySet() }
                .map { Error(ResetPasswordParameterError(it).errorList) }
        )
    }
}
