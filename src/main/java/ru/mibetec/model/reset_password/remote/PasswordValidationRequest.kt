package ru.mibetec.model.reset_password.remote

import com.google.gson.annotations.SerializedName

/**
 * The person's phone and the password to check as their new one.
 */
class PasswordValidationRequest(
    @SerializedName("phone") val phone: String?,
    @SerializedName("password") val password: String,
)
