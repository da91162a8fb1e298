/*
 * Builds slots only from the clock and the region's time zone, with no server call. The hour range
 * is split into fixed slots, and slots whose start has passed are dropped. Each getter call builds
 * a new Single, so the time is read when it runs.
 */
package com.zenberel.delivery.client.model.order.delivery_interval

import io.reactivex.Single
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import ru.mibetec.model.compose_order.local.SameDayDeliveryInterval
import time.Clock
import timezone.TimeZoneProvider

/**
 * Same-day slots of the region's working day ([firstHour] to [lastHour], [slotHours] long each)
 * on the next [days] days, in the region's time; a slot can be booked until it starts.
 */
class ClockDeliveryIntervalProvider(
    private val clock: Clock,
    private val timeZoneProvider: TimeZoneProvider,
    private val days: Int = 3,
    private val firstHour: Int = 9,
    private val lastHour: Int = 21,
    private val slotHours: Int = 2,
) : DeliveryIntervalProvider {

    /**
     * The current wall-clock time in the region's zone, not the device's.
     */
    private fun now(): LocalDateTime = clock.now().withZone(timeZoneProvider.zone).toLocalDateTime()

    /**
     * Defaults give starts 9, 11, 13, 15, 17 and 19, each two hours long; at 12:30 only 13, 15, 17
     * and 19 remain. If lastHour − firstHour is not a multiple of slotHours, the last slot runs
     * past lastHour.
     */
    private fun slotsOf(date: LocalDate, now: LocalDateTime): List<SameDayDeliveryInterval> =
        (firstHour until lastHour step slotHours)
            .map { hour -> date.toLocalDateTime(org.joda.time.LocalTime(hour, 0)) }
            .filter { it.isAfter(now) }
            .map { start -> SameDayDeliveryInterval(date, start, start.plusHours(slotHours)) }

    override val firstAvailable: Single<SameDayDeliveryInterval>
        get() = availableDates.map { dates -> slotsOf(dates.first(), now()).first() }

    override val availableDates: Single<List<LocalDate>>
        get() = Single.fromCallable {
            val now = now()
            (0 until days + 1).map { now.toLocalDate().plusDays(it) }
                .filter { slotsOf(it, now).isNotEmpty() }
                .take(days)
        }

    override fun intervals(date: LocalDate): Single<List<SameDayDeliveryInterval>> =
        Single.fromCallable { slotsOf(date, now()) }
}
