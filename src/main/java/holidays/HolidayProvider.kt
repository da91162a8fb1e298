package holidays

import android.content.SharedPreferences
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Interval
import ru.mibetec.model.holiday.Holiday

/**
 * Which holiday the app is dressed for now, from a calendar of holiday periods, and how long until
 * that changes.
 */
class HolidayProvider @JvmOverloads constructor(
    private val preferences: SharedPreferences,
    private val periods: (year: Int) -> List<Pair<Holiday, Interval>> = ::defaultPeriods,
    private val now: () -> DateTime = { DateTime.now() },
) {
    fun currentHoliday(): Holiday {
        val time = now()
        return periodsAround(time).firstOrNull { it.second.contains(time) }?.first ?: Holiday.NONE
    }

    /**
     * Remembers the holiday the app shows; the last applied one is kept across launches.
     */
    fun applyHoliday(holiday: Holiday) {
        preferences.edit().putString(KEY_APPLIED, holiday.name).apply()
    }

    /**
     * Time until the current holiday ends or the next one starts; null when nothing is ahead.
     */
    fun getRemainingTime(): Duration? {
        val time = now()
        val next = periodsAround(time)
            .flatMap { listOf(it.second.start, it.second.end) }
            .filter { it.isAfter(time) }
            .minOrNull() ?: return null
        return Duration(time, next)
    }

    private fun periodsAround(time: DateTime) = (time.year - 1..time.year + 1).flatMap(periods)

    private companion object {
        const val KEY_APPLIED = "applied_holiday"

        /** New Year from 20 December to 10 January; Diwali a week around its date in the given year. */
        fun defaultPeriods(year: Int): List<Pair<Holiday, Interval>> {
            val newYear = Holiday.NEW_YEAR to Interval(DateTime(year, 12, 20, 0, 0), DateTime(year + 1, 1, 11, 0, 0))
            val diwali = DIWALI_DATES[year]?.let { (month, day) ->
                val date = DateTime(year, month, day, 0, 0)
                Holiday.DIWALI to Interval(date.minusDays(3), date.plusDays(4))
            }
            return listOfNotNull(newYear, diwali)
        }

        val DIWALI_DATES = mapOf(2024 to (11 to 1), 2025 to (10 to 20), 2026 to (11 to 8), 2027 to (10 to 29), 2028 to (10 to 17))
    }
}
