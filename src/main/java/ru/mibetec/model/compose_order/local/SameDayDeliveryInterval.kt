package ru.mibetec.model.compose_order.local

import java.io.Serializable
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

/**
 * A same-day delivery slot: the day and the start and end of the slot on it.
 */
data class SameDayDeliveryInterval(
    val date: LocalDate,
    val start: LocalDateTime,
    val end: LocalDateTime,
) : Serializable
