/*
 * Truncates rather than rounds: 10:15:30.789+03:00 becomes 07:15:30.000Z.
 */
package time

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object DateTimeUtils {
    /**
     * The same instant in UTC to whole seconds, the precision the server stores.
     */
    @JvmStatic
    fun normalize(dateTime: DateTime): DateTime =
        dateTime.withZone(DateTimeZone.UTC).withMillisOfSecond(0)
}
