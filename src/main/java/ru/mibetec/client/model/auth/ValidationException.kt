/*
 * Carries the server's objections to a chosen value; the message joins their labels.
 */
package ru.mibetec.client.model.auth

/**
 * The server refused a value the user chose (e.g. a password): the labels of its objections.
 */
class ValidationException(val errorTypes: List<ErrorType>) : Exception(errorTypes.joinToString { it.toText() }) {

    class ErrorType(private val label: String) {
        fun toText(): String = label
    }
}
