/*
 * The Retrofit declaration of the update check: a GET that sends the build's version code as a
 * query parameter. Gson maps the JSON answer into AppUpdateDto.
 */
package com.zenberel.delivery.client.model.auto_update.auto_update_provder.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface AutoUpdateApi {
    /**
     * The server compares the given build with the newest one; an empty answer means up to date.
     */
    @GET("app-update")
    fun checkUpdate(@Query("version_code") versionCode: Int): Single<AppUpdateDto>
}

/**
 * Both fields are nullable: AutoUpdateProvider reads a null version as up to date and a null
 * is_required as optional.
 */
data class AppUpdateDto(
    @SerializedName("version") val version: String?,
    @SerializedName("is_required") val isRequired: Boolean?
)
