/*
 * Immutable screen state, replaced by copy after creation. availableServices stays null until a
 * non-empty service list arrives.
 */
package ru.mibetec.client.ui.orders_list.unauthorizedv2

import model.ServiceType

data class UnauthorizedOrdersV2ViewState(
    val title: String,
    val titleNoDeliveryTypes: String,
    val infoNoDeliveryTypes: String,
    val iconNoDeliveryTypes: Int? = null,
    val ctaText: String,
    val authorizeText: String,
    val availableServices: List<ServiceType>? = null,
)
