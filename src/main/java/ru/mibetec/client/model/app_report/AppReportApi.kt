/*
 * Retrofit endpoints for problem reports: read the list of report topics, and post a report, which
 * completes without a body.
 */
package ru.mibetec.client.model.app_report

import dto.ReportRequest
import dto.ReportTopicsDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit builds this interface; the paths resolve against its base URL.
 */
interface AppReportApi {

    @GET("app-report-topics")
    fun getReportTopics(): Single<ReportTopicsDto>

    @POST("app-reports")
    fun createReport(@Body request: ReportRequest): Completable
}
