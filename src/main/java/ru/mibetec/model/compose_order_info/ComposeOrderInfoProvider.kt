/*
 * Holds the recent addresses that a new order form is filled from. Each successful fetch replaces
 * them, and clear resets them to an empty list. A fetch maps the server's entries to local ones
 * and stores the result only on success, so a failed fetch keeps the old list. refresh runs the
 * same fetch without waiting for it and only logs a failure.
 */
package ru.mibetec.model.compose_order_info

import io.reactivex.Single
import logging.Logger
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.compose_order_info.local.ComposeOrderInfo
import ru.mibetec.model.compose_order_info.local.RecentAddress
import ru.mibetec.model.compose_order_info.remote.ComposeOrderInfoApi

/**
 * Keeps what a new order form is filled from. Empty until fetched, and again once the client
 * signs out.
 */
class ComposeOrderInfoProvider(private val api: ComposeOrderInfoApi) {

    /**
     * Volatile, since the fetch may store a new value on a different thread from the one reading
     * it.
     */
    @Volatile
    var composeOrderInfo: ComposeOrderInfo = EMPTY
        private set

    fun fetchComposeOrderInfo(): Single<ComposeOrderInfo> =
        api.queryRecentAddresses()
            .map { dto -> ComposeOrderInfo(dto.recentAddresses.orEmpty().mapNotNull { it.toRecentAddress() }) }
            .doOnSuccess { composeOrderInfo = it }

    /**
     * Fetches again in the background, e.g. after an order was placed.
     */
    fun refresh() {
        fetchComposeOrderInfo().subscribe({}, { Logger.error(it) { "Failed to refresh compose order info" } })
    }

    fun clear() {
        composeOrderInfo = EMPTY
    }

    private fun ComposeOrderInfoApi.RecentAddressDto.toRecentAddress(): RecentAddress? {
        // Entries with a null or blank address are dropped, and a missing point index becomes 0.
        // The location is kept only when both coordinates are present.
        val address = address?.takeIf { it.isNotBlank() } ?: return null
        return RecentAddress(
            pointIndex = pointIndex ?: 0,
            address = address,
            location = if (latitude != null && longitude != null) GeoLocation(latitude, longitude) else null,
            addressLine1 = addressLine1,
            entrance = entrance,
            floor = floor,
            apartment = apartment,
            courierInstructions = courierInstructions,
            contactPhone = contactPhone,
        )
    }

    private companion object {
        val EMPTY = ComposeOrderInfo(emptyList())
    }
}
