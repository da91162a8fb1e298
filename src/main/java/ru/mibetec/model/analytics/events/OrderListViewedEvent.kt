package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * The links of the orders page's banner were opened: where from, and how many were offered.
 */
class OrderListViewedEvent(
    @AnalyticsParam("source") val source: String,
    @AnalyticsParam("options_count") val optionsCount: Int,
) : Event("orderList_bannerLinks_viewed")
