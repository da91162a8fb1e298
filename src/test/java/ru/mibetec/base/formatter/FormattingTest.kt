/*
 * Checks the formatting helpers with fixed locales: phone normalising and masking, money rounding
 * and grouping, the smart date format, API templates that survive a JSON round trip, and server
 * translations that take precedence over the app's strings. The formatters are fields shared by
 * all tests. Date checks build their times in UTC so the result does not depend on the machine's
 * zone.
 */
package ru.mibetec.base.formatter

import currency.CurrencyFormatProvider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.zenberel.delivery.client.R
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.model.templates.local.ApiTemplateParam
import ru.mibetec.base.model.templates.local.TemplateJsonConverter
import strings.DefaultStringProvider
import templates.ApiTemplateFormatter
import java.math.BigDecimal
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FormattingTest {
    /**
     * Country code 7 with a mask in which each * takes one digit, ten in all.
     */
    private val phones = PhoneFormatUtils("7", "(***) ***-**-**")
    private val rubles = CurrencyFormatUtils("RUB", Locale.US)
    private val dates = DateFormatter(Locale.US)

    @Test
    fun phoneIsNormalizedAndLaidOutByTheMask() {
        // drop(1) removes the leading 8 and leaves the spaced local number. Normalising strips the
        // separators and prefixes +7, giving +79161234567.
        assertEquals("+79161234567", phones.normalizePhone("8 916 123-45-67".drop(1)))
        assertEquals("+7 (916) 123-45-67", phones.formatPhone("79161234567"))
        // Five digits do not fill the mask, so formatOrNull gives null while formatPhone returns
        // the input unchanged.
        assertNull(phones.formatOrNull("12345"))
        assertEquals("12345", phones.formatPhone("12345"))
    }

    @Test
    fun moneyIsGroupedAndRoundedToTheCurrencyDigits() {
        // 1234.567 is rounded to the currency's two digits, 1234.57, and grouped by US rules as
        // 1,234.57.
        assertEquals("1,234.57 RUB", rubles.formatMoney(BigDecimal("1234.567")))
        // A whole amount is printed without fraction digits, so 50.00 becomes 50.
        assertEquals("50 RUB", rubles.format(BigDecimal("50.00")))
        assertEquals("\$", rubles.formatCurrency("USD"))
    }

    @Test
    fun datesLeaveOutTheCurrentYearInSmartFormats() {
        val zone = DateTimeZone.UTC
        // Builds 5 March at 09:07 in the current UTC year, so the test holds in any year it runs.
        val thisYear = DateTime.now(zone).withDate(DateTime.now(zone).year, 3, 5).withTime(9, 7, 0, 0)
        assertEquals("5 March", dates.format(DateFormatter.Format.DATE_SMART, thisYear, zone))
        // Outside the current year, the year is added to the same date.
        assertEquals("5 March 2019", dates.format(DateFormatter.Format.DATE_SMART, thisYear.withYear(2019), zone))
        assertEquals("09:07", dates.formatTime(thisYear, zone))
    }

    @Test
    fun templateIsFilledAndSurvivesItsJsonForm() {
        val template = ApiTemplate(
            "Arrives {eta}, pay {sum}",
            listOf(
                ApiTemplateParam("eta", ApiTemplateParam.Value.TimeInterval(DateTime(2020, 1, 1, 10, 0), DateTime(2020, 1, 1, 11, 30))),
                ApiTemplateParam("sum", ApiTemplateParam.Value.Money(BigDecimal("99"))),
            )
        )
        val converter = TemplateJsonConverter()
        // toJson and then fromJson; the !! fails the test if parsing gives null.
        val restored = converter.fromJson(converter.toJson(template))!!
        val formatter = ApiTemplateFormatter(dates, CurrencyFormatProvider { rubles })
        // The interval is printed as two times joined by an en dash, and the money as 99 RUB.
        assertEquals("Arrives 10:00–11:30, pay 99 RUB", formatter.format(restored).toString())
        val labeled = formatter.format(restored, DateFormatter.Format.DATE_MEDIUM, DateFormatter.IntervalFormat.FULL, null)
        assertEquals("Arrives", labeled.label)
    }

    @Test
    fun serverTranslationWinsOverTheAppsOwnText() {
        // The server map's key matches the resource name, and {min} is filled from the argument
        // map, giving "Too little: 5".
        val strings = DefaultStringProvider(mapOf("MIN_VALUE_ERROR" to "Too little: {min}"), RuntimeEnvironment.getApplication(), Locale.US)
        assertEquals("Too little: 5", strings.getString(R.string.MIN_VALUE_ERROR, mapOf("min" to "5")))
        // With no server entry, the app's own resource text is used, by id or by key.
        assertEquals("Max value error", strings.getString(R.string.MAX_VALUE_ERROR))
        assertEquals("Max value error", strings.getStringByKey("MAX_VALUE_ERROR"))
        // A key with neither a server entry nor a resource comes back unchanged.
        assertEquals("no_such_code", strings.getStringByKey("no_such_code"))
    }
}
