package ru.mibetec.model.compose_order_info.local

import ru.mibetec.base.utils.GeoLocation

/**
 * An address the client used before, offered for the point at pointIndex of a new order, with the
 * details given there last time (null or blank when none was).
 */
data class RecentAddress(
    val pointIndex: Int,
    val address: String,
    val location: GeoLocation?,
    val addressLine1: String?,
    val entrance: String?,
    val floor: String?,
    val apartment: String?,
    val courierInstructions: String?,
    val contactPhone: String?
)
