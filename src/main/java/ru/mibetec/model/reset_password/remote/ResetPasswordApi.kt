/*
 * Retrofit interface for password reset: a GET returns a generated random password, and a POST
 * sends a password for validation, each emitting one response.
 */
package ru.mibetec.model.reset_password.remote

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ResetPasswordApi {

    @GET("random-password")
    fun generateRandomPassword(): Single<RandomPasswordResponse>

    @POST("validate-change-person-password")
    fun validatePassword(
        @Body body: PasswordValidationRequest,
    ): Single<PasswordValidationResponse>
}
