/*
 * Formats Joda dates and times with the locale passed in, or the default one. The smart formats
 * pick their pattern by comparing the year with the current one.
 */
package ru.mibetec.base.formatter.date

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import java.util.Locale

/**
 * Patterns of the user's locale. The "smart" formats leave out the year of dates in the current
 * year.
 */
class DateFormatter(private val locale: Locale = Locale.getDefault()) : DateFormatter2 {

    /**
     * A format without a second pattern prints the same way in any year.
     */
    enum class Format(val pattern: String, val otherYearPattern: String = pattern) {
        TIME("HH:mm"),
        DATE_SMART("d MMMM", "d MMMM yyyy"),
        DATE_SHORTEST_SMART("d MMM", "d MMM yy"),
        DATE_MEDIUM("d MMM yyyy"),
        DATE_CARD("MM/yy"),
        DATE_TIME_MEDIUM("d MMM yyyy, HH:mm"),
        DATE_TIME_LONG("d MMMM yyyy, HH:mm"),
    }

    enum class IntervalFormat {
        FULL,
    }

    /**
     * The date is shifted to the given zone, or the device's zone, before the year test and the
     * printing.
     */
    override fun format(format: Format, dateTime: DateTime, timeZone: DateTimeZone?): String {
        val zoned = dateTime.withZone(timeZone ?: DateTimeZone.getDefault())
        // The year is compared with the current year in that same zone. In the current year
        // DATE_SMART prints "d MMMM"; in another year it prints "d MMMM yyyy".
        val pattern = if (zoned.year == DateTime.now(zoned.zone).year) format.pattern else format.otherYearPattern
        return DateTimeFormat.forPattern(pattern).withLocale(locale).print(zoned)
    }

    override fun format(format: Format, date: LocalDate): String {
        // The current year here comes from the device's zone, since a LocalDate has no zone.
        val pattern = if (date.year == LocalDate.now().year) format.pattern else format.otherYearPattern
        return DateTimeFormat.forPattern(pattern).withLocale(locale).print(date)
    }

    /**
     * This method and the one below are the same call as format with the zoned date.
     */
    override fun formatDate(format: Format, dateTime: DateTime, timeZone: DateTimeZone?): String =
        format(format, dateTime, timeZone)

    override fun formatDateTime(format: Format, dateTime: DateTime, timeZone: DateTimeZone?): String =
        format(format, dateTime, timeZone)

    override fun formatDateTime(dateTime: DateTime, timeZone: DateTimeZone?): String =
        format(Format.DATE_TIME_MEDIUM, dateTime, timeZone)

    override fun formatTime(dateTime: DateTime, timeZone: DateTimeZone?): String =
        format(Format.TIME, dateTime, timeZone)

    override fun formatLocalDate(format: Format, dateTime: LocalDateTime): String {
        // Follows the same year rule as the LocalDate overload.
        val pattern = if (dateTime.year == LocalDate.now().year) format.pattern else format.otherYearPattern
        return DateTimeFormat.forPattern(pattern).withLocale(locale).print(dateTime)
    }

    /**
     * Times always use the TIME pattern; the year plays no part.
     */
    override fun formatLocalTime(time: LocalTime): String =
        DateTimeFormat.forPattern(Format.TIME.pattern).withLocale(locale).print(time)

    companion object {
        // The shared instance is created on first use with the default locale of that moment. A
        // later locale change does not reach it.
        private val shared by lazy { DateFormatter() }

        @JvmStatic
        fun getInstance(): DateFormatter = shared
    }
}
