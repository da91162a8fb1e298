package ru.mibetec.model.compose_order.local

/**
 * The device's advertising ids; each is null when it can't be had.
 */
data class AdvertisingInfo(
    val googleAdId: String?,
    val adjustId: String?,
    val openAdId: String?,
)
