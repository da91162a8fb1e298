package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * A banner link of the orders page was chosen.
 */
class OrderOptionEvent(
    @AnalyticsParam("uri") val uri: String,
) : Event("orderList_bannerLink_selected")
