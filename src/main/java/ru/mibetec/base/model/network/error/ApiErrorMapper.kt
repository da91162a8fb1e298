package ru.mibetec.base.model.network.error

import com.zenberel.delivery.client.R
import ru.mibetec.base.strings.StringProvider

/**
 * The text shown for an error of a call: the app's text of its label, or the generic one.
 */
object ApiErrorMapper {
    fun map(error: ApiError, strings: StringProvider): String =
        strings.findString(error.code) ?: strings.findString(error.type.raw()) ?: strings.getString(R.string.error_unknown)
}
