/*
 * Holds one client order as the model the UI reads. Every constructor value is a val that
 * OrderJsonMapper sets once, and the getters below only expose those values under other names,
 * keeping no state of their own. Most fields default to zero, empty or false, so a field the
 * server omits reads as absent instead of failing. The nested Id, Status and small holder classes
 * keep ids, statuses and notes typed, and Status.fromName turns any null or unknown status string
 * into NEW.
 */
package ru.mibetec.model.order.local

import org.joda.time.DateTime
import ru.mibetec.base.model.money.Money
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.client.model.shared.PaymentMethod
import java.math.BigDecimal

/**
 * An order of the signed-in client as the server last reported it: its points, courier, money and
 * what the client may still do with it.
 */
class Order(
    @get:JvmName("getId")
    val id: Id,
    /** The number the client sees, e.g. "1042". */
    val orderNumber: String,
    val status: Status,
    val formType: OrderFormType,
    /** The order's type name as the server gives it (used in analytics). */
    val typeName: String,
    val createdAt: DateTime?,
    val points: List<OrderItem>,
    val courier: Courier? = null,
    val courierAssignment: CourierAssignment? = null,
    val regionId: Long? = null,
    val vehicleTypeId: Long? = null,
    val total: Money = Money.ZERO,
    /** What the client pays for the order. */
    val paymentAmount: BigDecimal = total.amount,
    val paidAmount: Money = Money.ZERO,
    val payoutAmount: Money = Money.ZERO,
    val priceText: String? = null,
    val paymentMethod: PaymentMethod? = null,
    val isNonCashExceptBalanceOrder: Boolean = false,
    val insuranceAmount: BigDecimal = BigDecimal.ZERO,
    /** Money collected at the points that goes back to the client. */
    val backpaymentAmount: BigDecimal = BigDecimal.ZERO,
    val backpaymentDetails: String? = null,
    val matter: String? = null,
    val totalWeight: Double = 0.0,
    val totalWeightText: String? = null,
    val cargoDimensions: String? = null,
    val rating: Int? = null,
    val ratingComment: String? = null,
    val isRatingAvailable: Boolean = false,
    val plannedStartTime: DateTime? = null,
    val suspendedUntil: DateTime? = null,
    val statusDescription: StatusDescription? = null,
    val driverNote: OrderDriverNote? = null,
    val comment: String? = null,
    val photosUrl: String? = null,
    val signatureUrl: String? = null,
    val externalDocumentUrl: String? = null,
    val attachmentUrls: List<String> = emptyList(),
    val unreadNotificationCount: Int = 0,
    val isJustCreated: Boolean = false,
    val isCancelable: Boolean = false,
    val isEditable: Boolean = false,
    val isRepeatable: Boolean = false,
    val isContactless: Boolean = false,
    val isDoorToDoor: Boolean = false,
    val isReturnRequired: Boolean = false,
    val isThermobagRequired: Boolean = false,
    /** What the client wrote for the courier about the whole order. */
    val note: Note? = null,
    val notes: String? = null,
    /** Whom the courier contacts about the order. */
    val contactName: String? = null,
    /** The distance the courier covers, as the server counts it. */
    val distance: Money = Money.ZERO,
    /** The arrival estimate shown at points that have none of their own. */
    val etaPlaceholderTemplate: EtaPlaceholderApiTemplate? = null,
) {
    /** An order's id: a type of its own so that it can't be mixed up with other ids. */
    @JvmInline
    value class Id(val value: Long) {
        /**
         * Prints the bare number, so Id(42) shows as "42" rather than the value class's default
         * wrapped form.
         */
        override fun toString(): String = value.toString()

        companion object {
            // Compares an id with a raw Long by its value, e.g. Id(7) against 7L gives true.
            // JvmStatic exposes it to Java callers as a static method.
            @JvmStatic
            fun areEqual(id: Id, other: Long): Boolean = id.value == other
        }
    }

    // Lifecycle states of an order. The server's status string is mapped onto these names through
    // fromName.
    enum class Status {
        NEW,
        AVAILABLE,
        PLANNED,
        SUSPENDED_ORDER_PLANNED,
        ACTIVE,
        COURIER_IS_ON_HIS_WAY,
        DELAYED,
        REACTIVATED,
        COMPLETED,
        CANCELED;

        /**
         * Only COMPLETED and CANCELED count as finished. The mapper derives isRepeatable from
         * this, and finishDatetime uses it to prefer the last point's visit time.
         */
        val isFinished: Boolean get() = this == COMPLETED || this == CANCELED

        /**
         * Example for fromName: "completed" and "COMPLETED" both give COMPLETED, while null or an
         * unlisted word gives NEW.
         */
        companion object {
            /** Case-insensitive match on the name; an unknown status counts as NEW. */
            @JvmStatic
            fun fromName(name: String?): Status = entries.find { it.name.equals(name, ignoreCase = true) } ?: NEW
        }
    }

    class Note(val text: String)

    /** The server's own words for the status, shown instead of the standard ones. */
    class StatusDescription(val title: String?, val subtitle: String?)

    /** The courier found for a planned order before it starts. */
    class CourierAssignment(val startTime: DateTime?, val couriers: List<Courier>)

    // Returns the points list itself, in the order the server sent the points.
    val items: List<OrderItem> get() = points

    // Also the points list, read here through each OrderItem being an Address.
    val addresses: List<OrderItem> get() = points

    // Null for an order without points; otherwise the point at index 0, which startDatetime reads.
    val firstPoint: OrderItem? get() = points.firstOrNull()

    // For a one-point order this is the same point as firstPoint. finishDatetime reads its times.
    val lastPoint: OrderItem? get() = points.lastOrNull()

    // With the mapper this is the order id as text, e.g. id 1042 shows "1042".
    val displayNumber: String get() = orderNumber

    // True only for COMPLETED; a CANCELED order is finished but not completed.
    val isCompleted: Boolean get() = status == Status.COMPLETED

    /** Start of the first point's window. */
    val startDatetime: DateTime? get() = firstPoint?.startTime

    /** End of the last point's window, or when the order finished. */
    val finishDatetime: DateTime? get() = if (status.isFinished) lastPoint?.visitedAt ?: lastPoint?.finishTime else lastPoint?.finishTime

    // The full price. The mapper also copies its amount into paymentAmount.
    val totalAmount: Money get() = total

    /** The photo the courier took of the delivered parcel. */
    val primaryAttachmentUrl: String? get() = photosUrl

    /** The recipient's signature. */
    val secondaryAttachmentUrl: String? get() = signatureUrl

    /** A document for the order kept outside the service. */
    val fileAttachmentUrl: String? get() = externalDocumentUrl

    /** The price in whole units of the currency. */
    val price: Int get() = total.amount.toInt()

    // The mapper gives 0.0 when the server sends no weight, so 0 also stands for an unknown
    // weight.
    val weightKg: Double get() = totalWeight

    // The server's ready-made weight label, shown as is.
    val weightText: String? get() = totalWeightText

    /** The status as analytics names it. */
    val analyticsStatus: String get() = status.name.lowercase()

    /** The order's type name, as the analytics and the order map read it. */
    val deliveryType: String get() = typeName

    /** The detail screen's second button, which cancels the order, is offered. */
    val isSecondaryActionAvailable: Boolean get() = isCancelable

    // Yields the same text as Id.toString, e.g. Id(1042) gives "1042".
    companion object {
        /** The id as shown and tracked: its number. */
        @JvmStatic
        fun displayId(id: Id): String = id.value.toString()
    }
}
