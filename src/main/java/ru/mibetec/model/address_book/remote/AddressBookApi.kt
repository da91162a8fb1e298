/*
 * Retrofit makes one GET for the client's saved addresses, and Gson reads the reply into nullable
 * DTOs, so a missing list or missing coordinates arrive as null rather than failing the parse.
 */
package ru.mibetec.model.address_book.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

/** The addresses the client has ordered to before. */
interface AddressBookApi {
    @GET("address-book")
    fun queryAddresses(): Single<AddressesDto>

    class AddressesDto(@SerializedName("addresses") val addresses: List<AddressDto>?)

    class AddressDto(
        @SerializedName("address") val address: String?,
        @SerializedName("latitude") val latitude: Double?,
        @SerializedName("longitude") val longitude: Double?,
    )
}
