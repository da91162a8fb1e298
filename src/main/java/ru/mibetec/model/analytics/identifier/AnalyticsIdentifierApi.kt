/*
 * Retrofit declaration of the backend call that uploads the collected analytics ids as the JSON
 * body and completes with no result value.
 */
package ru.mibetec.model.analytics.identifier

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import ru.mibetec.model.analytics.identifier.request.SetAnalyticsIdRequest

interface AnalyticsIdentifierApi {

    @POST("set-analytics-id")
    fun setAnalyticsId(
        @Body body: SetAnalyticsIdRequest
    ): Completable
}
