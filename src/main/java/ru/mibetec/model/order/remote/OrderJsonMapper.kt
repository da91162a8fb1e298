/*
 * Turns the server's order JSON into the local Order, OrderItem and Courier models. order reads
 * the top-level fields and builds each point through point, using the point's position in the
 * array as its index. It looks the courier up in a map, keyed by courier id, that the caller
 * supplies. The JsonObject helpers at the bottom treat a missing key and a JSON null alike, so
 * every field falls back to null, zero, false or an empty list.
 */
package ru.mibetec.model.order.remote

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import org.joda.time.DateTime
import ru.mibetec.base.model.money.Money
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.client.model.shared.PaymentMethod
import ru.mibetec.model.order.local.Courier
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderItem
import java.math.BigDecimal

/**
 * Reads an order, with its points and courier, from the server's JSON. Absent or null fields give
 * the model's defaults.
 */
internal object OrderJsonMapper {

    /**
     * The couriers map must already hold the order's courier under its id, or courier stays null.
     * Absent fields never throw here, but malformed values do, such as a non-numeric order_id or
     * an unparsable date.
     */
    fun order(json: JsonObject, couriers: Map<Long, Courier>): Order {
        // An absent or unrecognised type falls back to STANDARD. typeName is then the label of the
        // resolved type, not the raw string.
        val formType = OrderFormType.fromLabel(json.string("type")) ?: OrderFormType.STANDARD
        val status = Order.Status.fromName(json.string("status"))
        // payment is read once as a decimal and feeds both total and paymentAmount, while
        // priceText keeps the raw string. For example, "350.50" gives a total of 350.50, and a
        // missing or non-numeric payment gives a total of zero.
        val total = json.decimal("payment") ?: BigDecimal.ZERO
        // A courier id with no entry in the map gives a null courier, the same as no id at all.
        val courierId = json.long("courier_id")
        // order_id also becomes orderNumber as text: 1042 gives Id(1042) and "1042", and a missing
        // id gives 0 and "0". paymentMethod matches enum names case-insensitively, and an unknown
        // name gives null. isRepeatable is derived from the status rather than read, so only
        // COMPLETED and CANCELED orders are repeatable.
        return Order(
            id = Order.Id(json.long("order_id") ?: 0L),
            orderNumber = (json.long("order_id") ?: 0L).toString(),
            status = status,
            formType = formType,
            typeName = formType.label,
            createdAt = json.time("created"),
            points = json.array("points").mapIndexed { index, point -> point(point.asJsonObject, index) },
            courier = courierId?.let { couriers[it] },
            regionId = json.long("region_id"),
            vehicleTypeId = json.long("vehicle_type_id"),
            total = Money(total),
            paymentAmount = total,
            priceText = json.string("payment"),
            paymentMethod = json.string("payment_method")?.let { name ->
                PaymentMethod.entries.find { it.name.equals(name, ignoreCase = true) }
            },
            insuranceAmount = json.decimal("insurance") ?: BigDecimal.ZERO,
            backpaymentAmount = json.decimal("backpayment_amount") ?: BigDecimal.ZERO,
            backpaymentDetails = json.string("backpayment_details"),
            matter = json.string("matter"),
            totalWeight = json.decimal("total_weight")?.toDouble() ?: 0.0,
            totalWeightText = json.string("total_weight_label"),
            rating = json.long("rating")?.toInt(),
            ratingComment = json.string("rating_comment"),
            isRatingAvailable = json.bool("is_rateable"),
            suspendedUntil = json.time("suspended_until_time"),
            comment = json.string("note"),
            photosUrl = json.string("photos_url"),
            signatureUrl = json.string("signature_url"),
            externalDocumentUrl = json.string("external_document_url"),
            unreadNotificationCount = json.long("unread_messages_count")?.toInt() ?: 0,
            isCancelable = json.bool("is_cancelable"),
            isEditable = json.bool("is_editable"),
            isRepeatable = status.isFinished,
            isThermobagRequired = json.bool("is_motobox_required"),
            contactName = json.string("contact_name"),
        )
    }

    /**
     * Builds a courier from one JSON entry. A missing user_id gives id 0, and the location is set
     * only when both coordinates parse.
     */
    fun courier(json: JsonObject): Courier = Courier(
        id = json.long("user_id") ?: 0L,
        name = json.string("name"),
        phone = json.string("phone")?.let { PhoneNumber.Plain(it) },
        photoUrl = json.string("photo_url"),
        location = json.location(),
    )

    /**
     * index is the point's place in the points array, so the first point gets 0, which Address
     * documents as the pickup.
     */
    private fun point(json: JsonObject, index: Int): OrderItem {
        // The visit time drives both visitedAt and isVisited: a point is visited exactly when
        // "visited" is present and not null.
        val visitedAt = json.time("visited")
        // The JSON "note" goes into both note and comment, so hasDetails treats any non-empty note
        // as a detail. required_time_start and required_time give the window's start and end.
        return OrderItem(
            id = json.long("point_id") ?: 0L,
            index = index,
            address = json.string("address"),
            apartment = json.string("apartment_number"),
            entrance = json.string("entrance"),
            floor = json.string("floor"),
            phone = json.string("phone")?.let { PhoneNumber.Plain(it) },
            contactPerson = json.string("contact_persone"),
            note = json.string("note"),
            clientOrderId = json.string("client_order_id"),
            buyoutAmount = json.decimal("buyout_amount"),
            takingAmount = json.decimal("taking_amount"),
            startTime = json.time("required_time_start"),
            finishTime = json.time("required_time"),
            isVisited = visitedAt != null,
            visitedAt = visitedAt,
            comment = json.string("note"),
            location = json.location(),
            trackingUrl = json.string("tracking_url"),
        )
    }

    /** A position given as "latitude" and "longitude"; null unless both are there. */
    private fun JsonObject.location(): LatLng? {
        // If either coordinate is missing or non-numeric, this returns null before a LatLng is
        // built, so a half-given position never yields a point.
        val latitude = decimal("latitude") ?: return null
        val longitude = decimal("longitude") ?: return null
        return LatLng(latitude.toDouble(), longitude.toDouble())
    }

    /**
     * All helpers below share this rule: an absent key and an explicit JSON null both give null.
     */
    fun JsonObject.value(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

    /**
     * asString also turns a JSON number or boolean into text, e.g. 5 gives "5"; an object value
     * throws.
     */
    fun JsonObject.string(key: String): String? = value(key)?.asString

    /**
     * Accepts a number or a numeric string, e.g. "42" gives 42. Any other text throws
     * NumberFormatException.
     */
    fun JsonObject.long(key: String): Long? = value(key)?.asLong

    /**
     * A missing or null value reads as false. A string reads as true only when it equals "true",
     * ignoring case.
     */
    fun JsonObject.bool(key: String): Boolean = value(key)?.asBoolean ?: false

    /**
     * Parses through the text form, so both 12.5 and "12.5" work. Text that is not a number gives
     * null instead of throwing.
     */
    fun JsonObject.decimal(key: String): BigDecimal? = value(key)?.asString?.toBigDecimalOrNull()

    /**
     * Parses ISO 8601 text with Joda's DateTime.parse; a malformed value throws instead of giving
     * null.
     */
    fun JsonObject.time(key: String): DateTime? = string(key)?.let { DateTime.parse(it) }

    /**
     * A missing or null array gives an empty list, so an order without points maps to no points. A
     * non-array value throws.
     */
    fun JsonObject.array(key: String): List<JsonElement> = value(key)?.asJsonArray?.toList().orEmpty()
}
