/*
 * Declares the Retrofit call for the client's recent addresses and the Gson shapes of its reply.
 * Every field is nullable, so the provider decides what a missing value means.
 */
package ru.mibetec.model.compose_order_info.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

interface ComposeOrderInfoApi {
    @GET("recent-addresses")
    fun queryRecentAddresses(): Single<RecentAddressesDto>

    /**
     * recent_addresses may be absent, and the provider then reads it as an empty list.
     */
    class RecentAddressesDto(@SerializedName("recent_addresses") val recentAddresses: List<RecentAddressDto>?)

    /**
     * The server's note field arrives here as courierInstructions.
     */
    class RecentAddressDto(
        @SerializedName("point_index") val pointIndex: Int?,
        @SerializedName("address") val address: String?,
        @SerializedName("latitude") val latitude: Double?,
        @SerializedName("longitude") val longitude: Double?,
        @SerializedName("address_line_1") val addressLine1: String?,
        @SerializedName("entrance") val entrance: String?,
        @SerializedName("floor") val floor: String?,
        @SerializedName("apartment") val apartment: String?,
        @SerializedName("note") val courierInstructions: String?,
        @SerializedName("contact_phone") val contactPhone: String?,
    )
}
