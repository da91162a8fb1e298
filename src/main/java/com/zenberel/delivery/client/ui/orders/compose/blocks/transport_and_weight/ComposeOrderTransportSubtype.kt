package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight

/**
 * One subtype chip of the chosen vehicle type; [iconResId] already matches [isSelected].
 */
data class ComposeOrderTransportSubtype(
    val id: Long,
    val name: String,
    val iconResId: Int?,
    val noParkingZoneWarning: String?,
    val isSelected: Boolean
)
