/*
 * Implements the report repository over AppReportApi: topics from the server are wrapped as
 * ReportTopicItem, and each new report is sent with the version read from SystemInfo.
 */
package ru.mibetec.client.model.app_report

import dto.ReportRequest
import io.reactivex.Completable
import io.reactivex.Single
import model.ReportTopicItem
import deviceinfo.SystemInfo

class AppReportProvider(
    private val api: AppReportApi,
    private val systemInfo: SystemInfo,
) : AppReportRepository {

    override fun getTopics(): Single<List<ReportTopicItem>> {
        return api.getReportTopics().map { it.topics.map { topic -> ReportTopicItem(topic) } }
    }

    override fun createReport(topicId: Long, description: String, email: String?, phone: String?, includeLogs: Boolean): Completable {
        // ReportRequest takes phone before email, the reverse of this method's parameter order.
        return api.createReport(ReportRequest(topicId, description, systemInfo.version.toString(), phone, email, includeLogs))
    }
}
