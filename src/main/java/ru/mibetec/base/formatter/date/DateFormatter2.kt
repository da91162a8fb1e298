/*
 * Declares the date formatting contract that DateFormatter implements.
 */
package ru.mibetec.base.formatter.date

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Dates and times as shown to the user. A null time zone means the device's zone.
 */
interface DateFormatter2 {
    fun format(format: DateFormatter.Format, dateTime: DateTime, timeZone: DateTimeZone?): String

    fun format(format: DateFormatter.Format, date: LocalDate): String

    fun formatDate(format: DateFormatter.Format, dateTime: DateTime, timeZone: DateTimeZone?): String

    fun formatDateTime(format: DateFormatter.Format, dateTime: DateTime, timeZone: DateTimeZone?): String

    fun formatDateTime(dateTime: DateTime, timeZone: DateTimeZone?): String

    fun formatTime(dateTime: DateTime, timeZone: DateTimeZone?): String

    fun formatLocalDate(format: DateFormatter.Format, dateTime: LocalDateTime): String

    fun formatLocalTime(time: LocalTime): String

    // The names the order form's address block formats by.
    fun formatDate(format: DateFormatter.Format, date: LocalDate): String = format(format, date)

    /**
     * Delegates to formatLocalDate, so the year rule of the implementation applies.
     */
    fun formatDateTime(format: DateFormatter.Format, dateTime: LocalDateTime): String = formatLocalDate(format, dateTime)

    /**
     * Delegates to formatLocalTime.
     */
    fun formatTime(time: LocalTime): String = formatLocalTime(time)
}

/** The date formatter under the name the address block imports it by. */
typealias AppDateFormatter = DateFormatter2
