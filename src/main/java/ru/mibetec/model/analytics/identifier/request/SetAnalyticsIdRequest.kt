package ru.mibetec.model.analytics.identifier.request

import com.google.gson.annotations.SerializedName

/**
 * The device's ids in each analytics system, so the server can join its records with theirs.
 */
data class SetAnalyticsIdRequest(
    @SerializedName("adjust_id") val adjust: String?,
    @SerializedName("google_ad_id") val google: String?,
    @SerializedName("huawei_ad_id") val huawei: String?,
    @SerializedName("posthog_id") val posthog: String,
)
