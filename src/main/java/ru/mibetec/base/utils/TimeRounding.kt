/*
 * Rounds a time to a half-hour mark by its minute: minutes 0 and 30 stay, 1 to 29 go to :30, and
 * 31 to 59 go to the next hour. Seconds and milliseconds are always dropped.
 */
package ru.mibetec.base.utils

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

fun LocalTime.roundToHalfHour(): LocalTime {
    return if (minuteOfHour ==30 || minuteOfHour == 0) {
        withSecondOfMinute(0).withMillisOfSecond(0)
    } else if (minuteOfHour >30) {
        plusHours(1).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
    } else {
        withMinuteOfHour(30).withSecondOfMinute(0).withMillisOfSecond(0)
    }
}

fun LocalDateTime.roundToHalfHour(): LocalDateTime {
    val rounded = this.toLocalTime().roundToHalfHour()
    // LocalTime wraps past midnight, so 23:45 rounds to 00:00 and the extra day must be added
    // here.
    val isNextDay = this.hourOfDay == 23 && this.minuteOfHour > 30
    return this.withTime(rounded.hourOfDay, rounded.minuteOfHour, rounded.secondOfMinute, rounded.millisOfSecond)
        .plusDays(if (isNextDay) 1 else 0)
}

/** The same rounding, as a plain function for callers that pass it by reference. */
@JvmName("roundDateTimeToHalfHour")
fun roundToHalfHour(dateTime: LocalDateTime): LocalDateTime = dateTime.roundToHalfHour()
