/*
 * Retrofit interface with one GET call to order-stats, emitting a single StatisticsDto.
 */
package ru.mibetec.model.statistics.remote

import io.reactivex.Single
import retrofit2.http.GET
import statsdto.StatisticsDto

interface StatisticsApi {

    /**
     * Fetches order statistics.
     */
    @GET("order-stats")
    fun queryStatistics(): Single<StatisticsDto>
}
