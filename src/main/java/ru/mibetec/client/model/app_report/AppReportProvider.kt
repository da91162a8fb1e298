package ru.mibetec.client.model.app_report

import dto.ReportRequest
import io.reactivex.a_2
import io.reactivex.x_2
import model.ReportTopicItem
import system.SystemInfo

class AppReportProvider(
    private val api: AppReportApi,
    private val systemInfo: SystemInfo,
) : AppReportRepository {

    override fun getTopics(): x_2<List<ReportTopicItem>> {
        // Each topic is wrapped in a ReportTopicItem, keeping the response order.
        return api.getReportTopics().map { it.topics.map { topic -> ReportTopicItem(topic) } }
    }

    override fun createReport(topicId: Long, description: String, email: String?, phone: String?, includeLogs: Boolean): a_2 {
        // ReportRequest takes phone before email, the reverse of this method's parameters.
        return api.createReport(ReportRequest(topicId, description, systemInfo.version.toString(), phone, email, includeLogs))
    }
}
