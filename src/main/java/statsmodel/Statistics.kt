package statsmodel

/**
 * Order statistics of the client: the totals over all time and one entry per month, newest first.
 */
data class Statistics(
    val totals: Month,
    val months: List<Month>,
) {
    /**
     * One period's figures; month and year are -1 for the totals.
     */
    data class Month(
        val month: Int,
        val year: Int,
        val count: Int,
        val sum: Double,
        val averageAddressPrice: Double,
        val averageOrderPrice: Double,
    )
}
