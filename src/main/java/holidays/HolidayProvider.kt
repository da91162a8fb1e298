package holidays

import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import ru.mibetec.model.holiday.Holiday

/**
 * Tells which holiday is on now and how long until that changes. The New Year season runs from
 * December 20 to January 10; Diwali's season is the five days around its date of each year.
 */
open class HolidayProvider(private val now: () -> DateTime = { DateTime.now() }) {

    /**
     * The holiday last applied to the app (its launcher icon); null when none is.
     */
    var appliedHoliday: Holiday? = null
        private set

    /**
     * The holiday on today, or null.
     */
    val currentHoliday: Holiday?
        get() = holidayAt(now().toLocalDate())

    fun currentHoliday(): Holiday? = currentHoliday

    fun getState(): Holiday? = currentHoliday

    fun applyHoliday(holiday: Holiday?) {
        appliedHoliday = holiday
    }

    fun applyState(holiday: Holiday?) = applyHoliday(holiday)

    /**
     * Time left until the current holiday season ends, or until the next one starts when none is
     * on; null when no season is known ahead.
     */
    val remainingTime: Duration?
        get() {
            val time = now()
            val today = time.toLocalDate()
            val seasons = seasonsAround(today.year)
            val current = seasons.firstOrNull { today in it }
            val change = current?.endInclusive?.plusDays(1)
                ?: seasons.map { it.start }.filter { it.isAfter(today) }.minOrNull()
                ?: return null
            return Duration(time, change.toDateTimeAtStartOfDay(time.zone))
        }

    private fun holidayAt(date: LocalDate): Holiday? {
        if (newYearSeasons(date.year).any { date in it }) return Holiday.NEW_YEAR
        if (diwaliSeason(date.year)?.contains(date) == true) return Holiday.DIWALI
        return null
    }

    private fun seasonsAround(year: Int): List<ClosedRange<LocalDate>> =
        newYearSeasons(year) + listOfNotNull(diwaliSeason(year), diwaliSeason(year + 1))

    private fun newYearSeasons(year: Int): List<ClosedRange<LocalDate>> =
        listOf(year - 1, year).map { LocalDate(it, 12, 20)..LocalDate(it + 1, 1, 10) }

    private fun diwaliSeason(year: Int): ClosedRange<LocalDate>? =
        DIWALI_DATES[year]?.let { it.minusDays(2)..it.plusDays(2) }

    private companion object {
        val DIWALI_DATES = mapOf(
            2024 to LocalDate(2024, 11, 1),
            2025 to LocalDate(2025, 10, 20),
            2026 to LocalDate(2026, 11, 8),
            2027 to LocalDate(2027, 10, 29),
            2028 to LocalDate(2028, 10, 17),
        )
    }
}
