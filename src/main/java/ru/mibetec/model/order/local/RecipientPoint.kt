/*
 * Models a delivery from another client's order that is addressed to the signed-in client: where
 * and when it arrives, the order's status and the courier as the recipient sees them. Both ends of
 * the delivery window are required. Unlike OrderItem, it keeps a plain latitude and longitude pair
 * and its own slimmer Courier type, and it exposes the visited and started flags only through
 * methods.
 */
package ru.mibetec.model.order.local

import org.joda.time.DateTime
import ru.mibetec.base.model.phone.PhoneNumber

/**
 * A point of someone else's order that is delivered to the signed-in client: where and when it is
 * to be delivered, the state of the order and the courier who carries it.
 */
class RecipientPoint(
    val id: Id,
    val orderId: Long,
    /** The number of the order the point belongs to, as the client sees it. */
    val orderNumber: String,
    val status: Order.Status,
    val regionId: Long? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    /** Start of the delivery window. */
    val startTime: DateTime,
    /** End of the delivery window. */
    val finishTime: DateTime,
    /** The one time the point is to be delivered at, when the sender set one instead of a window. */
    val exactTime: DateTime? = null,
    val note: String? = null,
    val courier: Courier? = null,
    private val visited: Boolean = false,
    private val executionStarted: Boolean = false,
) {
    /** A recipient point's id: a type of its own so that it can't be mixed up with order ids. */
    @JvmInline
    value class Id(val value: Long) {
        /**
         * Prints the bare number, e.g. Id(5) gives "5" instead of the default wrapped form.
         */
        override fun toString(): String = value.toString()
    }

    /** The courier as the recipient sees them. */
    class Courier(
        val name: String?,
        val photoUrl: String? = null,
        val phoneNumber: PhoneNumber? = null,
        /** The sender marked this courier as one they trust. */
        val isHighlighted: Boolean = false,
        val latitude: Double? = null,
        val longitude: Double? = null,
    )

    /** The courier has been at the point. */
    fun isVisited(): Boolean = visited

    /** The courier is on the way: the order's execution has begun. */
    fun isStarted(): Boolean = executionStarted

    /**
     * Builds an Id from a raw number. Through JvmStatic, Java callers reach this as a static
     * method.
     */
    companion object {
        /** The id of the point with this number. */
        @JvmStatic
        fun of(id: Long): Id = Id(id)
    }
}
