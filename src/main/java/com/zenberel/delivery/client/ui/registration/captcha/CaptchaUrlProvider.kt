/*
 * Supplies the captcha page address as a Single: one value or an error.
 */
package com.zenberel.delivery.client.ui.registration.captcha

import io.reactivex.Single

/**
 * Gives the address of the page where the user solves a captcha.
 */
interface CaptchaUrlProvider {
    fun requestCaptchaUrl(): Single<String>
}
