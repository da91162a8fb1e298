/*
 * Maps a failure to one message string. An IOException gets the network error text; any other
 * failure, and every calculation, gets the generic unknown-error text.
 */
package com.zenberel.delivery.client.ui.orders.compose

import app.resources.StringIds
import java.io.IOException
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation

/**
 * Turns what went wrong with a calculation or a submit into one text for the client.
 */
class ComposeOrderErrorFormatter(private val strings: StringProvider) {

    /** The errors no block of the form can point at. */
    fun formatCalculationErrors(calculation: ComposeOrderCalculation): String =
        strings.getString(StringIds.unknownErrorMessage)

    /**
     * A null error is replaced by an IllegalStateException, so it gets the generic text.
     */
    fun format(error: Throwable?): String = formatError(error ?: IllegalStateException())

    fun formatError(error: Throwable): String =
        if (error is IOException) {
            strings.getString(com.zenberel.delivery.client.R.string.compose_network_error)
        } else {
            strings.getString(StringIds.unknownErrorMessage)
        }
}
