/*
 * Describes what a point of an order carries for the client: where it is, whom to contact, the
 * money handled there and its time window. OrderItem implements it. Every field except id and the
 * two Boolean flags may be null.
 */
package ru.mibetec.model.order.local

import java.math.BigDecimal
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ru.mibetec.base.model.phone.PhoneNumber

/**
 * One address (point) of an order as the client sees it.
 */
interface Address {
    /**
     * OrderJsonMapper fills this from "point_id" and falls back to 0 when the server sends none.
     */
    val id: Long

    /** Position in the order, 0 for the pickup; null while the point is not placed yet. */
    val index: Int?
    val address: String?
    val entrance: String?
    val floor: String?
    val apartment: String?
    val invisibleMileNavigationInstructions: String?
    val phone: PhoneNumber?
    val contactPerson: String?
    val note: String?
    val clientOrderId: String?

    /** Money the courier pays for the client at this point. */
    val buyoutAmount: BigDecimal?

    /** Money the courier takes from the recipient at this point. */
    val takingAmount: BigDecimal?
    val startTime: DateTime?
    val finishTime: DateTime?
    val timeZone: DateTimeZone?
    val isOrderPaymentHere: Boolean
    val isContactless: Boolean
}
