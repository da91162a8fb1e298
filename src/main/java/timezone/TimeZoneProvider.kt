/*
 * A single read-only zone, which implementations may compute on each access.
 */
package timezone

import org.joda.time.DateTimeZone

/**
 * The time zone that order times are shown and picked in.
 */
interface TimeZoneProvider {
    val zone: DateTimeZone
}
