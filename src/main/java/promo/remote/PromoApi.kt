/*
 * Retrofit endpoint returning the promos for the user, with Gson-mapped answers that PromoManager
 * filters.
 */
package promo.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

interface PromoApi {
    @GET("promos")
    fun queryPromos(): Single<PromosDto>
}

/**
 * The list may be absent.
 */
data class PromosDto(@SerializedName("promos") val promos: List<PromoDto>?)

data class PromoDto(@SerializedName("type") val type: String?, @SerializedName("url") val url: String?)
