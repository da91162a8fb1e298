/*
 * Has one method with no arguments, so a listener learns only that the captcha was passed, nothing
 * more.
 */
package com.zenberel.delivery.client.api.captcha;

/**
 * Told when the user has got past the captcha page.
 */
public interface CaptchaListener {
    void onCaptchaPassed();
}
