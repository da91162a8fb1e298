/*
 * Resolves a raw error code to Code by case-insensitive name, falling back to UNEXPECTED_ERROR
 * when nothing matches.
 */
package ru.mibetec.model.reset_password.local

data class ResetPasswordGenericError(private val rawCode: String) {
    private val code: Code = Code.entries.find {
        it.name.equals(rawCode, ignoreCase = true)
    } ?: Code.UNEXPECTED_ERROR

    enum class Code {
        UNEXPECTED_ERROR,
    }
}
