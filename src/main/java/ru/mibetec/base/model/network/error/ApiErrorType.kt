/*
 * Maps server error labels to types, so callers branch on a type instead of a string.
 */
package ru.mibetec.base.model.network.error

/**
 * A general error of a server reply, by its label in the reply's "errors" array. NO_CONNECTION is
 * made on the device when no reply came.
 */
enum class ApiErrorType(private val raw: String) {
    NO_CONNECTION("no_connection"),
    UNAUTHORIZED("unauthorized"),
    INVALID_PARAMETERS("invalid_parameters"),
    HYPERLOCAL_FORM_UNAVAILABLE("hyperlocal_form_unavailable"),
    UNEXPECTED_ERROR("unexpected_error");

    /** The label as the server writes it. */
    fun raw(): String = raw

    /**
     * A null label also gives UNEXPECTED_ERROR, since no raw label equals null; "Unauthorized"
     * gives UNAUTHORIZED.
     */
    companion object {
        /** Case-insensitive; an unknown label gives UNEXPECTED_ERROR. */
        @JvmStatic
        fun fromRaw(raw: String?): ApiErrorType =
            entries.find { it.raw.equals(raw, ignoreCase = true) } ?: UNEXPECTED_ERROR
    }
}
