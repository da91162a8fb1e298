package ru.mibetec.base.model.network.error

/**
 * One error of a failed call: its type and the label the server sent.
 */
data class ApiError(
    val type: ApiErrorType,
    val code: String
)
