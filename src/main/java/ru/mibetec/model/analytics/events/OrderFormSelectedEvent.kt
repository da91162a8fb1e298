package ru.mibetec.model.analytics.events

import ru.mibetec.model.analytics.AnalyticsParam

/**
 * A delivery form was picked from the services offered on the empty orders page.
 */
class OrderFormSelectedEvent(
    @AnalyticsParam("form_type") val formType: OrderFormEvents.FormType?,
) : Event("orderList_orderForm_selected")
