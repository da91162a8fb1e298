/*
 * Sent to the server as two separate time fields, each only when it is set.
 */
package ru.mibetec.model.compose_order.local

import java.io.Serializable
import org.joda.time.LocalDateTime

/** The time window asked for at one address; either end may be open. */
data class DeliveryInterval(
    val start: LocalDateTime? = null,
    val end: LocalDateTime? = null,
) : Serializable {
    /**
     * One set end is enough to make the interval non-empty.
     */
    val isEmpty: Boolean get() = start == null && end == null
}
