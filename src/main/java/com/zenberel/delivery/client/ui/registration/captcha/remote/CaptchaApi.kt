/*
 * Retrofit endpoint GET captcha-url; Gson reads the captcha_url field into url, which is null when
 * the field is absent.
 */
package com.zenberel.delivery.client.ui.registration.captcha.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

interface CaptchaApi {
    @GET("captcha-url")
    fun requestCaptchaUrl(): Single<CaptchaUrlResponse>
}

class CaptchaUrlResponse(
    @SerializedName("captcha_url") val url: String?,
)
