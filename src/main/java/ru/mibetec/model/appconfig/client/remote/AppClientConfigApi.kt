/*
 * A Retrofit GET of "client-config" that delivers the reply as raw JSON.
 */
package ru.mibetec.model.appconfig.client.remote

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.GET

interface AppClientConfigApi {
    @GET("client-config")
    fun queryConfig(): Single<JsonObject>
}
