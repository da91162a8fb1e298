/*
 * Retrofit call that posts a device's push token; the Completable reports only success or failure.
 */
package ru.mibetec.push_token.remote

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface PushTokenApi {
    @POST("add-device-token")
    fun addDeviceToken(@Body body: PushTokenDto): Completable
}
