/*
 * Fetches a captcha page URL as a Single, through a CaptchaApi that ApiBuilder creates once at
 * construction with a Gson that also writes null fields.
 */
package com.zenberel.delivery.client.ui.registration.captcha

import com.google.gson.GsonBuilder
import com.zenberel.delivery.client.ui.registration.captcha.remote.CaptchaApi
import io.reactivex.Single
import ru.mibetec.base.model.network.ApiBuilder

class CaptchaProvider(apiBuilder: ApiBuilder) : CaptchaUrlProvider {
    private val api: CaptchaApi

    init {
        val gson: GsonBuilder = GsonBuilder().serializeNulls()
        api = apiBuilder.create(CaptchaApi::class.java, gson = gson.create())
    }

    override fun requestCaptchaUrl(): Single<String> {
        // A response whose url is null fails the Single with NullPointerException instead of
        // emitting.
        return api.requestCaptchaUrl().map { response -> response.url!! }
    }
}
