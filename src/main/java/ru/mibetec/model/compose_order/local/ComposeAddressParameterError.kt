/*
 * Groups the errors for one parameter of one address; unless given, messages are the errors'
 * labels in order, and errorCodes returns that same list.
 */
package ru.mibetec.model.compose_order.local

import com.zenberel.delivery.client.api.ParameterError
import ru.mibetec.model.compose_order.remote.AddressParameter

/** The errors the server found in one parameter of the address at [addressIndex]. */
data class ComposeAddressParameterError(
    val addressIndex: Int,
    val parameter: AddressParameter,
    val errors: List<ParameterError>,
    val messages: List<String> = errors.map { it.label },
) {
    val errorCodes: List<String> get() = messages
}
