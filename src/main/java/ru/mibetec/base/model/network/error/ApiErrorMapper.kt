/*
 * Turns a failed call's errors into user text through StringProvider lookups.
 */
package ru.mibetec.base.model.network.error

import com.zenberel.delivery.client.R
import ru.mibetec.base.strings.StringProvider

/**
 * The text shown for an error of a call: the app's text of its label, or the generic one.
 */
object ApiErrorMapper {
    /**
     * Tries the server's label, then the type's label, then the generic text: an unknown label "x"
     * of type UNEXPECTED_ERROR looks up "x" and then "unexpected_error".
     */
    fun map(error: ApiError, strings: StringProvider): String =
        strings.findString(error.code) ?: strings.findString(error.type.raw()) ?: strings.getString(R.string.error_unknown)

    /**
     * The texts of a failed call's errors, or the generic one for any other failure.
     */
    fun text(error: Throwable?, strings: StringProvider): String =
        (error as? ApiException)?.apiErrors?.takeIf { it.isNotEmpty() }?.joinToString(", ") { map(it, strings) }
            ?: strings.getString(R.string.error_unknown)
}
