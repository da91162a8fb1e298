/*
 * Resolves the zone afresh on every read, so a change of current region is picked up without
 * recreating the provider.
 */
package timezone

import org.joda.time.DateTimeZone
import ru.mibetec.model.region.Region2

/**
 * The time zone of the client's current region; the device's zone when the region names none the
 * clock knows.
 */
class RegionTimeZoneProvider(private val region: Region2) : TimeZoneProvider {
    override val zone: DateTimeZone
        get() = try {
            // forID throws IllegalArgumentException for an id Joda does not know, and that
            // exception selects the fallback.
            DateTimeZone.forID(region.currentRegion().timeZoneId)
        } catch (e: IllegalArgumentException) {
            DateTimeZone.getDefault()
        }
}
