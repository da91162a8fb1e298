/*
 * Maps server parameter-error labels to enum values; fromLabel ignores case, so "Required" gives
 * REQUIRED, and any unmatched label gives UNKNOWN_PARAMETER_ERROR.
 */
package ru.mibetec.model.reset_password.local

enum class ParameterError(val label: String) {
    UNKNOWN_PARAMETER_ERROR("unknown_parameter_error"),
    REQUIRED("required"),
    NOT_NULLABLE("not_nullable"),
    INVALID_PASSWORD_EASY("invalid_password_easy"),
    ;

    companion object {
        fun fromLabel(label: String) = entries.find {
            it.label.equals(label, ignoreCase = true)
        } ?: UNKNOWN_PARAMETER_ERROR
    }
}
