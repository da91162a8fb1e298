package requests

import com.google.gson.annotations.SerializedName

/**
 * Pushes by their ids that reached the device.
 */
data class PushDeliveryStatusRequest(
    @SerializedName("push_ids") val pushIds: List<String>,
    @SerializedName("status") val status: String = "delivered",
)
