package ru.mibetec.model.region.local

import org.joda.time.DateTimeZone

/**
 * A region the service works in. Dates of the region's orders are shown in its time zone.
 */
data class Region(
    val id: Long,
    val name: String,
    val timeZoneId: String,
) {
    /**
     * An unknown zone id falls back to the device's zone.
     */
    fun timeZone(): DateTimeZone =
        runCatching { DateTimeZone.forID(timeZoneId) }.getOrDefault(DateTimeZone.getDefault())
}
