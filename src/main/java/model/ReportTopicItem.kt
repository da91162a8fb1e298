package model

import dto.ReportTopicDto

/**
 * A topic offered in the problem report form.
 */
data class ReportTopicItem(private val topic: ReportTopicDto) {
    val id: Long get() = topic.id
    val title: String get() = topic.title
}
