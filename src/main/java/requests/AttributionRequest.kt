/*
 * Carries attribution data: ad id, app link and optional original URL.
 */
package requests

import com.google.gson.annotations.SerializedName

data class AttributionRequest(
    @SerializedName("ad_id") val adId: String,
    @SerializedName("app_link") val appLink: String,
    @SerializedName("original_url") val originalUrl: String?,
)
