/*
 * Formats a point's visiting time as one localized string. The date comes from the start, or from
 * the finish when there is no start, and the template is chosen by which of the two times are
 * present.
 */
package com.zenberel.delivery.client.ui.orders.utils

import com.zenberel.delivery.client.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.strings.StringProvider

/**
 * The time a point is to be visited: a window, a start or a deadline, with the day of its start.
 */
object DeliveryTimeFormatter {

    fun format(
        startTime: DateTime?,
        finishTime: DateTime?,
        dateFormatter: DateFormatter2,
        strings: StringProvider,
        timeZone: DateTimeZone?,
    ): CharSequence {
        // With neither time present, the result is an empty string.
        val day = startTime ?: finishTime ?: return ""
        val date = dateFormatter.formatDate(DateFormatter.Format.DATE_SMART, day, timeZone)
        return when {
            // When both times are present, the interval template is used: from gets the start's
            // time and to gets the finish's time, under the start's date.
            startTime != null && finishTime != null -> strings.getString(
                R.string.delivery_time_interval,
                mapOf(
                    "date" to date,
                    "from" to dateFormatter.formatTime(startTime, timeZone),
                    "to" to dateFormatter.formatTime(finishTime, timeZone),
                )
            )
            // A start alone uses the from template. Otherwise only the finish is set, because the
            // case with both null has already returned, so finishTime!! below holds.
            startTime != null -> strings.getString(
                R.string.delivery_time_from,
                mapOf("date" to date, "time" to dateFormatter.formatTime(startTime, timeZone))
            )
            else -> strings.getString(
                R.string.delivery_time_until,
                mapOf("date" to date, "time" to dateFormatter.formatTime(finishTime!!, timeZone))
            )
        }
    }
}
