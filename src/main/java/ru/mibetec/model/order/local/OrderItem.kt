/*
 * Models one point of an order read from the server: the Address fields plus the courier's
 * progress there, the point's position and its tracking link. The mapper sets index to the point's
 * place in the order and derives isVisited from the visit time. The getters below only rename or
 * wrap those values, building Money from the amounts anew on each read.
 */
package ru.mibetec.model.order.local

import com.google.android.gms.maps.model.LatLng
import java.math.BigDecimal
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ru.mibetec.base.model.money.Money
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.utils.isZero

/**
 * A point of an existing order, with what the courier has done there.
 */
class OrderItem(
    override val id: Long,
    override val index: Int?,
    override val address: String?,
    override val entrance: String? = null,
    override val floor: String? = null,
    override val apartment: String? = null,
    override val invisibleMileNavigationInstructions: String? = null,
    override val phone: PhoneNumber? = null,
    override val contactPerson: String? = null,
    override val note: String? = null,
    override val clientOrderId: String? = null,
    override val buyoutAmount: BigDecimal? = null,
    override val takingAmount: BigDecimal? = null,
    override val startTime: DateTime? = null,
    override val finishTime: DateTime? = null,
    override val timeZone: DateTimeZone? = null,
    override val isOrderPaymentHere: Boolean = false,
    override val isContactless: Boolean = false,
    val location: LatLng? = null,
    /** The courier has been at this point. */
    val isVisited: Boolean = false,
    /** The courier is heading to this point now. */
    val isCurrent: Boolean = false,
    val visitedAt: DateTime? = null,
    val comment: String? = null,
    val instructions: String? = null,
    val primaryContact: String? = null,
    val secondaryContact: String? = null,
    /** Server template of the window in which the courier is expected. */
    val arrivalInterval: ApiTemplate? = null,
    /** A fixed time is a deadline ("until"), not the start of a window. */
    val isFixedTime: Boolean = false,
    val estimatedInterval: EstimatedInterval? = null,
    /** Link by which the recipient of this point can follow the courier. */
    val trackingUrl: String? = null,
) : Address {

    /** Estimated arrival of the courier, and the penalty paid once the deadline has passed. */
    class EstimatedInterval(
        val estimatedTime: DateTime?,
        val deadline: DateTime?,
        val penalty: Money?,
    )

    /**
     * A point counts as completed exactly when the courier has visited it.
     */
    val isCompleted: Boolean get() = isVisited

    /** 1-based number of the point as shown to the client. */
    val number: Int get() = (index ?: 0) + 1

    /**
     * The moment of the visit; null until the courier has been at the point.
     */
    val finishedDate: DateTime? get() = visitedAt

    val timeInterval: ApiTemplate? get() = arrivalInterval

    /**
     * Reads contactPerson under the name the screens use.
     */
    val contactName: String? get() = contactPerson

    /**
     * Wraps takingAmount as Money on every read. It stays null when the point has no amount, so
     * callers can tell "no amount" apart from a zero amount.
     */
    val pickupAmount: Money? get() = takingAmount?.let { Money(it) }

    /**
     * Wraps buyoutAmount the same way, building a new Money on each access.
     */
    val dropoffAmount: Money? get() = buyoutAmount?.let { Money(it) }

    /** The address and the recipient's tracking link, as sent when the client shares the point. */
    val shareText: String
        get() = listOfNotNull(address, trackingUrl).joinToString("\n")

    /**
     * True when the point has something to show beyond its address: a non-empty comment, contact
     * person or instructions, or an amount for which isZero does not hold. A null or empty string
     * and a null amount count as nothing.
     */
    fun hasDetails(): Boolean =
        !comment.isNullOrEmpty() || !contactPerson.isNullOrEmpty() || !instructions.isNullOrEmpty() ||
            (takingAmount != null && !takingAmount.isZero()) ||
            (buyoutAmount != null && !buyoutAmount.isZero())
}
