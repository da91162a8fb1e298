/*
 * Checks roundToHalfHour on Joda times: a time of day goes up to the next half-hour mark unless it
 * already sits on one, and a date-time near midnight carries into the next day.
 */
package ru.mibetec.base.utils

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeRoundingTest {
    @Test
    fun roundsUpToTheNextHalfHourAndKeepsWholeHalves() {
        assertEquals(LocalTime(10, 30), LocalTime(10, 10).roundToHalfHour())
        assertEquals(LocalTime(11, 0), LocalTime(10, 45).roundToHalfHour())
        // Seconds are ignored: 10:30:45 stays at 10:30 instead of going on to 11:00.
        assertEquals(LocalTime(10, 30), LocalTime(10, 30, 45).roundToHalfHour())
    }

    @Test
    fun lateEveningMovesToTheNextDay() {
        assertEquals(LocalDateTime(2026, 1, 2, 0, 0), LocalDateTime(2026, 1, 1, 23, 40).roundToHalfHour())
        assertEquals(LocalDateTime(2026, 1, 1, 23, 30), LocalDateTime(2026, 1, 1, 23, 20).roundToHalfHour())
    }
}
