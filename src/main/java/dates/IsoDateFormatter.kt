package dates

import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/**
 * ISO 8601 text of a date-time with its offset, e.g. 2020-05-01T10:15:30.000+03:00.
 */
object IsoDateFormatter {
    private val formatter = ISODateTimeFormat.dateTime()

    @JvmStatic
    fun format(dateTime: DateTime): String = formatter.print(dateTime)
}
