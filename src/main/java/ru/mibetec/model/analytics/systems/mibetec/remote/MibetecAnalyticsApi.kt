package ru.mibetec.model.analytics.systems.mibetec.remote

import com.google.gson.JsonObject
import io.reactivex.Single
import requests.AnalyticsRequest
import requests.FormOpeningRequest
import requests.PushDeliveryStatusRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each call sends its request object as the annotated argument, and all three share the
 * response type.
 */
interface MibetecAnalyticsApi {

    @POST("analytics")
    fun logEvent(@Body analyticsEventRequest: AnalyticsRequest): Single<JsonObject>

    @POST("write-analytics")
    fun logFormOpening(@Body formOpeningRequest: FormOpeningRequest): Single<JsonObject>

    @POST("update-push-delivery-status")
    fun updatePushDeliveryStatus(@Body deliveryStatusRequest: PushDeliveryStatusRequest): Single<JsonObject>
}
