/*
 * A Retrofit GET that sends the user's text and the region id as query parameters. Gson reads the
 * reply into nullable DTOs, which the repository then filters.
 */
package ru.mibetec.model.address_suggestion.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** Addresses of the region that match what the user typed. */
interface AddressSuggestionsApi {
    @GET("address-suggestions")
    fun querySuggestions(@Query("address") address: String, @Query("region_id") regionId: Long): Single<SuggestionsDto>

    class SuggestionsDto(@SerializedName("suggestions") val suggestions: List<SuggestionDto>?)

    /**
     * Every field may be null; the repository keeps only entries with a non-blank street address.
     */
    class SuggestionDto(
        @SerializedName("street_level_address") val streetLevelAddress: String?,
        @SerializedName("city_level_address") val cityLevelAddress: String?,
        @SerializedName("latitude") val latitude: Double?,
        @SerializedName("longitude") val longitude: Double?,
    )
}
