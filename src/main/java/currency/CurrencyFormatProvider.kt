/*
 * Wraps a factory lambda; get, every alias and the formatter property call it anew, so nothing is
 * cached and each call may return a different instance.
 */
package currency

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

/**
 * Gives the currency format of the current country; [create] is asked on each call, so a change of
 * country takes effect at once.
 */
class CurrencyFormatProvider(private val create: () -> CurrencyFormatUtils) {

    fun get(): CurrencyFormatUtils = create()

    val formatter: CurrencyFormatUtils
        get() = get()

    fun getFormat(): CurrencyFormatUtils = get()

    fun getFormatUtils(): CurrencyFormatUtils = get()

    fun currencyFormatter(): CurrencyFormatUtils = get()

    fun currencyUtils(): CurrencyFormatUtils = get()
}
