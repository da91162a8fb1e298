package model

/**
 * One delivery service offered before log-in: its order form type label, title, an optional badge
 * text (info), a description (subtitle, may carry markup) and an optional extra line.
 */
data class ServiceType(
    val type: String,
    val title: String,
    val info: String? = null,
    val subtitle: String? = null,
    val extra: String? = null,
)
