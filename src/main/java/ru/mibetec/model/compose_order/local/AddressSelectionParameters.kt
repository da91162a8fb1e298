package ru.mibetec.model.compose_order.local

import java.io.Serializable
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.analytics.events.AddressSuggestionEvents

/** What the address selection screen opens with: the point as it is now and how to open. */
data class AddressSelectionParameters(
    val address: String?,
    val location: GeoLocation?,
    val addressLine1: String?,
    val addressLine2: String?,
    val isAddressVerified: Boolean,
    val contactPhone: String?,
    val courierInstructions: String?,
    val clientOrderId: Long?,
    val index: Int,
    val formType: OrderFormType,
    val context: AddressSuggestionEvents.UseContext,
    val addressSelectionMode: AddressSelectionMode,
    val isSelectionEnabled: Boolean,
    val orderId: Long?,
) : Serializable
