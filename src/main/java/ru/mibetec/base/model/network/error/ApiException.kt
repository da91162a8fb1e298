package ru.mibetec.base.model.network.error

/**
 * A failed call of an API made by ApiBuilder: the method (path) called, the general errors of the
 * reply and its "parameter_errors" as sent (a JSON object, or null when there were none).
 */
class ApiException(
    val methodName: String,
    val apiErrors: List<ApiError>,
    val parameterErrors: Any? = null,
    cause: Throwable? = null
) : RuntimeException("$methodName failed: ${apiErrors.joinToString { it.code }}", cause)
