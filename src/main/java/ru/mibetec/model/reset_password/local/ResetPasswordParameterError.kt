/*
 * Holds one parameter's error codes, resolved through ParameterError.fromLabel with duplicates
 * removed, so several unknown codes become one UNKNOWN_PARAMETER_ERROR.
 */
package ru.mibetec.model.reset_password.local

import com.google.gson.JsonArray

data class ResetPasswordParameterError(
    private val rawParameterName: String,
    private val rawCodes: List<String>
) {
    val errorList: List<ParameterError> = rawCodes.map { ParameterError.fromLabel(it) }.distinct()

    /**
     * A value that is not a JsonArray yields an empty code list.
     */
    constructor(
        jsonEntry: Map.Entry<String, Any?>
    ) : this(jsonEntry.key, (jsonEntry.value as? JsonArray)?.map { it.asString }.orEmpty())
}
