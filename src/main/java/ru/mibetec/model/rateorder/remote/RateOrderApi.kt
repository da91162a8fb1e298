/*
 * Declares the Retrofit endpoints behind RateOrderProvider: fetching the grounds for a score and
 * posting a rating.
 */
package ru.mibetec.model.rateorder.remote

import io.reactivex.Completable
import io.reactivex.Single
import rating.RatingGroundListDto
import rating.RatingRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RateOrderApi {

    @GET("rating-grounds")
    fun getRatingGrounds(@Query("rating") rating: Int): Single<RatingGroundListDto>

    /**
     * The reply body is ignored; the Completable completes on success and errors on failure.
     */
    @POST("rate-order")
    fun rateOrder(@Body request: RatingRequest): Completable
}
