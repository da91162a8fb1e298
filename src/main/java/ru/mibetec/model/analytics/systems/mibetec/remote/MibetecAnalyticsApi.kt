package ru.mibetec.model.analytics.systems.mibetec.remote

import io.reactivex.x_2
import requests.AnalyticsRequest
import requests.FormOpeningRequest
import requests.PushDeliveryStatusRequest
import ru.mibetec.base.model.network.ComposeOrder
import wh.a_2
import wh.o_2

/**
 * Each call sends its request object as the annotated argument, and all three share the
 * ComposeOrder response type.
 */
interface MibetecAnalyticsApi {

    @o_2("analytics")
    fun logEvent(@a_2 analyticsEventRequest: AnalyticsRequest): x_2<ComposeOrder>

    @o_2("write-analytics")
    fun logFormOpening(@a_2 formOpeningRequest: FormOpeningRequest): x_2<ComposeOrder>

    @o_2("update-push-delivery-status")
    fun updatePushDeliveryStatus(@a_2 deliveryStatusRequest: PushDeliveryStatusRequest): x_2<ComposeOrder>
}
