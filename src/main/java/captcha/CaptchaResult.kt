/*
 * The two values sent through CaptchaManager's state stream.
 */
package captcha

/**
 * How a captcha dialog ended.
 */
enum class CaptchaResult {
    Success,
    Dismissed,
}
