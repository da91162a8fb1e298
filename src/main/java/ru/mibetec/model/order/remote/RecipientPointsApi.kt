/*
 * Declares the Retrofit endpoint for recipient points, returning the raw reply as a JsonObject in
 * a Single.
 */
package ru.mibetec.model.order.remote

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Points of other clients' orders delivered to the signed-in client: a page of them, or one by its
 * id. Replies hold "points", the "orders" they belong to and those orders' "couriers".
 */
interface RecipientPointsApi {
    /**
     * Null parameters are dropped from the query, so passing only pointId asks for that one point.
     */
    @GET("recipient-points")
    fun queryRecipientPoints(
        @Query("offset") offset: Int?,
        @Query("count") count: Int?,
        @Query("point_id") pointId: Long?
    ): Single<JsonObject>
}
