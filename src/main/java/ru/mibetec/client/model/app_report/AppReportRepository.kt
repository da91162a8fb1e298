/*
 * The contract used to list report topics and to send a report.
 */
package ru.mibetec.client.model.app_report

import io.reactivex.Completable
import io.reactivex.Single
import model.ReportTopicItem

/**
 * Topics a problem report can be about, and sending a report.
 */
interface AppReportRepository {

    fun getTopics(): Single<List<ReportTopicItem>>

    /**
     * email and phone may be null.
     */
    fun createReport(topicId: Long, description: String, email: String?, phone: String?, includeLogs: Boolean): Completable
}
