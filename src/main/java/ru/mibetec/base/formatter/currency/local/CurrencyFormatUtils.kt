/*
 * Formats amounts for one currency and locale. formatAmount lays out the digits, formatCurrency
 * gives the symbol, and CurrencyFormat joins them.
 */
package ru.mibetec.base.formatter.currency.local

import com.zenberel.delivery.client.localization.money.CurrencyFormat
import java.math.BigDecimal
import ru.mibetec.base.model.money.Money
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale

/**
 * Amounts of one currency: grouped digits, no more fraction digits than the currency has, and its
 * symbol placed by [currencyFormat].
 */
class CurrencyFormatUtils(
    private val currencyCode: String,
    private val locale: Locale,
    private val currencyFormat: CurrencyFormat = CurrencyFormat.SHORT,
) {
    /**
     * An unknown currency code gives null rather than an exception; formatAmount then allows two
     * fraction digits.
     */
    private val currency: Currency? = runCatching { Currency.getInstance(currencyCode) }.getOrNull()

    /** The separator of the fraction digits in the amounts this formats. */
    val decimalSeparator: Char get() = DecimalFormatSymbols.getInstance(locale).decimalSeparator

    fun format(amount: BigDecimal?): String? = amount?.let { formatMoney(it) }

    fun format(money: Money?): String? = money?.let { formatMoney(it.amount) }

    /**
     * The symbol always comes from the code given to the constructor.
     */
    fun formatMoney(amount: BigDecimal): String =
        currencyFormat.format(formatAmount(amount), formatCurrency(currencyCode))

    /**
     * The symbol of the currency with [code], or the code itself when it has none.
     */
    fun formatCurrency(code: String): String =
        runCatching { Currency.getInstance(code).getSymbol(locale) }.getOrDefault(code)

    private fun formatAmount(amount: BigDecimal): String {
        // Japanese yen has 0 fraction digits. Pseudo-currencies report -1, which is raised to 0.
        val digits = currency?.defaultFractionDigits?.coerceAtLeast(0) ?: 2
        // There are no minimum fraction digits, so trailing zeros drop: in an English locale,
        // 1234.50 USD gives "1,234.5".
        val format = DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(locale))
        format.maximumFractionDigits = digits
        // Halves round up: 2.345 gives "2.35".
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(amount)
    }
}
