/*
 * Retrofit endpoint returning the server's config as a raw Gson JsonObject.
 */
package ru.mibetec.model.appconfig.server.remote

import com.google.gson.JsonObject

import io.reactivex.Single

import retrofit2.http.GET

interface AppServerConfigApi {

    @GET("config")
    fun queryConfig(): Single<JsonObject>
}
