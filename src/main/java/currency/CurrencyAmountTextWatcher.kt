/*
 * Parses the whole field after every edit and reports the amount; the other two callbacks do
 * nothing, so only the final text counts.
 */
package currency

import android.text.Editable
import android.text.TextWatcher
import java.math.BigDecimal
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

/**
 * Reads a money amount from a field as the user types: the digits and the first decimal separator
 * of the [formatter]'s locale (its grouping separators and symbol are skipped); an empty field is zero.
 */
class CurrencyAmountTextWatcher(
    private val formatter: CurrencyFormatUtils,
    private val onAmountChanged: (BigDecimal) -> Unit,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        onAmountChanged(parse(s?.toString().orEmpty()))
    }

    private fun parse(text: String): BigDecimal {
        val number = StringBuilder()
        var hasSeparator = false
        // Example with ',' as separator: "1 234,5" gives "1234.5", and "1,2,3" gives "1.23" as
        // later separators are dropped.
        for (c in text) {
            when {
                c.isDigit() -> number.append(c)
                c == formatter.decimalSeparator && !hasSeparator -> { hasSeparator = true; number.append('.') }
            }
        }
        // A trailing dot is trimmed, so "12," gives 12 and a lone separator gives zero.
        return number.toString().trimEnd('.').takeIf { it.isNotEmpty() }?.toBigDecimal() ?: BigDecimal.ZERO
    }
}
