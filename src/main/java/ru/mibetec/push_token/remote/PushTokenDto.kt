/*
 * Gson body for add-device-token: the token, its push service, and device facts such as the OS,
 * screen, app version, model and time zone.
 */
package ru.mibetec.push_token.remote

import com.google.gson.annotations.SerializedName

data class PushTokenDto(
    @SerializedName("device_token") val token: String,
    @SerializedName("device_type") val platform: String,
    @SerializedName("os_version") val osVersion: String,
    @SerializedName("screen_width") val screenWidth: Int,
    @SerializedName("screen_height") val screenHeight: Int,
    @SerializedName("screen_density") val density: Float,
    @SerializedName("app_version") val appVersion: Int,
    @SerializedName("device_model") val deviceName: String,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("push_service") val pushService: PushService
) {
    enum class PushService {
        /**
         * Gson writes the SerializedName, so FIREBASE goes out as "firebase".
         */
        @SerializedName("firebase") FIREBASE,
        @SerializedName("huawei") HUAWEI
    }
}
