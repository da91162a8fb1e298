package com.zenberel.delivery.client.model.order.delivery_interval

import io.reactivex.Single
import org.joda.time.LocalDate
import ru.mibetec.model.compose_order.local.SameDayDeliveryInterval

/**
 * Same-day delivery slots that can still be booked.
 */
interface DeliveryIntervalProvider {
    /** The earliest slot that can still be booked. */
    val firstAvailable: Single<SameDayDeliveryInterval>

    /** The days on which a slot can still be booked, earliest first. */
    val availableDates: Single<List<LocalDate>>

    /** The slots of [date] that can still be booked, earliest first. */
    fun intervals(date: LocalDate): Single<List<SameDayDeliveryInterval>>
}
