package ru.mibetec.client.model.auth

/**
 * The server refused a value that was sent (for example a password that is too easy); each error
 * type says what is wrong.
 */
class ValidationException(val errorTypes: List<ErrorType>) : Exception(errorTypes.joinToString { it.code }) {

    /**
     * [code] is the server's error code, [message] its own wording, if it sent one.
     */
    class ErrorType(val code: String, private val message: String?) {
        fun toText(): String = message ?: code
    }
}
