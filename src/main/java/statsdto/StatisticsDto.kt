/*
 * Turns the Gson-parsed order statistics answer into the app's Statistics model; toStatistics is
 * the only public mapping, and it uses the private toMonth for the totals and for each row.
 */
package statsdto

import com.google.gson.annotations.SerializedName
import statsmodel.Statistics

/**
 * The server's answer to order-stats: monthly rows and the totals row.
 */
data class StatisticsDto(
    @SerializedName("order_stats") val orderStats: List<StatisticsItemDto>?,
    @SerializedName("totals") val totals: StatisticsItemDto,
)

/**
 * One row; month and year are absent in the totals row.
 */
data class StatisticsItemDto(
    @SerializedName("month") val month: Int?,
    @SerializedName("year") val year: Int?,
    @SerializedName("count") val count: Int,
    @SerializedName("sum") val sum: Double,
    @SerializedName("avg_address") val averageAddressPrice: Double,
    @SerializedName("avg") val averageOrderPrice: Double,
)

/**
 * Months are sorted newest first; a missing month or year becomes -1.
 */
fun toStatistics(dto: StatisticsDto): Statistics = Statistics(
    totals = dto.totals.toMonth(),
    months = dto.orderStats.orEmpty()
        .map { it.toMonth() }
        .sortedWith(compareByDescending<Statistics.Month> { it.year }.thenByDescending { it.month }),
)

/**
 * Because -1 is below any real year or month, rows lacking one sort after the dated ones: year Y
 * month 3 precedes Y month 1, which precedes Y−1 month 12. A null order_stats list yields no
 * months.
 */
private fun StatisticsItemDto.toMonth() = Statistics.Month(
    month = month ?: -1,
    year = year ?: -1,
    count = count,
    sum = sum,
    averageAddressPrice = averageAddressPrice,
    averageOrderPrice = averageOrderPrice,
)
