/*
 * Pairs one order parameter with its server errors and their labels, the way parse builds them for
 * top-level parameter errors.
 */
package ru.mibetec.model.compose_order.local

import com.zenberel.delivery.client.api.ParameterError
import ru.mibetec.model.compose_order.remote.OrderParameter

/**
 * The errors the server found in one order parameter. Built with a single error it stands for
 * that one error, e.g. to name the errors a check should ignore.
 */
data class ComposeOrderParameterError(
    val parameter: OrderParameter,
    val errors: List<ParameterError>,
    val messages: List<String> = errors.map { it.label },
) {
    constructor(parameter: OrderParameter, error: ParameterError) : this(parameter, listOf(error))

    // The same list as messages, which by default holds the labels of the errors.
    val errorCodes: List<String> get() = messages
}
