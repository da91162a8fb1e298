/*
 * Wraps PhoneFormatProvider so that code without one can format phones through getInstance.
 */
package phone

import phoneformat.PhoneFormatProvider
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.model.phone.PhoneNumber

/**
 * Phone numbers in the format of the country in effect, for code that is not handed a
 * [PhoneFormatProvider]: the last one made is reachable statically.
 */
class PhoneFormatterProvider(private val phoneFormatProvider: PhoneFormatProvider) {

    init {
        // Each new instance replaces the one that getInstance returns.
        current = this
    }

    /**
     * Each call builds a new formatter from phoneFormatProvider.get(), so it uses the format in
     * effect at that moment.
     */
    fun getFormatter(): PhoneFormatter = PhoneFormatter(phoneFormatProvider.get())

    class PhoneFormatter(private val utils: PhoneFormatUtils) {
        /** A masked number is shown as the server sent it; it can't be laid out by the mask. */
        fun format(phone: PhoneNumber?): String? = when (phone) {
            // A null phone stays null. An unmasked number goes through formatPhone, which returns
            // the raw text when it is not a complete number.
            null -> null
            is PhoneNumber.Masked -> phone.raw
            else -> utils.formatPhone(phone.raw)
        }

        fun formatForDialing(raw: String): String = utils.toDialablePhone(raw)

        fun normalize(phone: String?): String? = utils.normalize(phone)
    }

    companion object {
        @Volatile
        private var current: PhoneFormatterProvider? = null

        /**
         * Throws until the first instance has been constructed.
         */
        @JvmStatic
        fun getInstance(): PhoneFormatterProvider =
            current ?: throw IllegalStateException("No PhoneFormatterProvider was created yet")
    }
}
