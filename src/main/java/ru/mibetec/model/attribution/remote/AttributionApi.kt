/*
 * A Retrofit POST to "attribution" that sends an AttributionRequest as the body and returns the
 * reply as untyped JSON.
 */
package ru.mibetec.model.attribution.remote

import com.google.gson.JsonObject
import io.reactivex.Single
import requests.AttributionRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface AttributionApi {
    @POST("attribution")
    fun submitAttribution(@Body request: AttributionRequest): Single<JsonObject>
}
