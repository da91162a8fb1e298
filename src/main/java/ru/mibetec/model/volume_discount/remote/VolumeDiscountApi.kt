/*
 * Retrofit call for the client's volume discount, and the Gson models of its reply, which
 * VolumeDiscountProvider maps to its own VolumeDiscount.
 */
package ru.mibetec.model.volume_discount.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import java.math.BigDecimal
import retrofit2.http.GET

/**
 * Retrofit builds this interface; the path resolves against its base URL.
 */
interface VolumeDiscountApi {

    @GET("volume-discount")
    fun getVolumeDiscount(): Single<VolumeDiscountResponse>
}

/**
 * volume_discount is null when the client's region offers none.
 */
data class VolumeDiscountResponse(
    @SerializedName("volume_discount") val volumeDiscount: VolumeDiscountDto?,
)

data class VolumeDiscountDto(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("steps") val steps: List<VolumeDiscountStepDto>,
)

/**
 * One step: its discount percent as a BigDecimal, which keeps the server's decimals, and two
 * delivery counts, required and completed.
 */
data class VolumeDiscountStepDto(
    @SerializedName("discount_percent") val discountPercent: BigDecimal,
    @SerializedName("required_deliveries") val requiredDeliveries: Int,
    @SerializedName("completed_deliveries") val completedDeliveries: Int,
)
