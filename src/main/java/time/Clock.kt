/*
 * Gives the current time in the default zone through an overridable method.
 */
package time

import org.joda.time.DateTime

/**
 * The current time; tests replace it to move time.
 */
open class Clock {
    open fun now(): DateTime = DateTime.now()
}
