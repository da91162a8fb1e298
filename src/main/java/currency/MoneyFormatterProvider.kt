/*
 * Each constructed instance replaces the static current one in init, so getInstance returns the
 * latest made and throws IllegalStateException before any exists.
 */
package currency

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.money.Money

/**
 * Money in the currency of the country in effect, for code that is not handed a
 * [CurrencyFormatProvider]: the last one made is reachable statically.
 */
class MoneyFormatterProvider(private val currencyFormatProvider: CurrencyFormatProvider) {

    init {
        current = this
    }

    /**
     * Fetches a fresh format per call, so a held MoneyFormatter keeps the format of its creation.
     */
    fun getFormatter(): MoneyFormatter = MoneyFormatter(currencyFormatProvider.get())

    class MoneyFormatter(private val utils: CurrencyFormatUtils) {
        // Null money gives null.
        fun format(money: Money?): String? = money?.let { utils.formatMoney(it.amount) }
    }

    companion object {
        @Volatile
        private var current: MoneyFormatterProvider? = null

        @JvmStatic
        fun getInstance(): MoneyFormatterProvider =
            current ?: throw IllegalStateException("No MoneyFormatterProvider was created yet")
    }
}
