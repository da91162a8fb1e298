package ru.mibetec.model.reset_password.remote

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The server's findings: objects of parameter name to labels (an empty array when there are none).
 */
class PasswordValidationResponse(
    @SerializedName("parameter_errors") val parameterErrors: JsonElement?,
    @SerializedName("parameter_warnings") val parameterWarnings: JsonElement?,
)
