/*
 * Carries an analytics event and its parameters, serialized by Gson.
 */
package requests

import com.google.gson.annotations.SerializedName

data class AnalyticsRequest(
    @SerializedName("event") val event: String,
    @SerializedName("params") val params: Map<String, Any>,
)
