/*
 * Loads statistics: queryStatistics emits a DTO, toStatistics converts it to the Statistics model,
 * and request errors pass through the Single untouched.
 */
package ru.mibetec.model.statistics

import io.reactivex.Single
import ru.mibetec.model.statistics.remote.StatisticsApi
import statsdto.toStatistics
import statsmodel.Statistics

class StatisticsProvider(private val api: StatisticsApi) {

    /**
     * Retrieves current statistics from the Backend.
     */
    fun loadStatistics(): Single<Statistics> {
        return api.queryStatistics().map { response ->
            toStatistics(response)
        }
    }
}
