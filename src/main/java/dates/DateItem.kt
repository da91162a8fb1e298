package dates

import org.joda.time.LocalDate

/** A day of the same-day picker's date wheel, as shown. */
data class DateItem(val date: LocalDate, val title: String, val isSelected: Boolean)
