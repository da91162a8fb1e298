package dto

import com.google.gson.annotations.SerializedName

/**
 * A problem report as sent to the server.
 */
data class ReportRequest(
    @SerializedName("topic_id") val topicId: Long,
    @SerializedName("description") val description: String,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("include_logs") val includeLogs: Boolean,
)

/**
 * The topics a report can be filed under.
 */
data class ReportTopicsDto(
    @SerializedName("topics") val topics: List<ReportTopicDto>,
)

data class ReportTopicDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
)
