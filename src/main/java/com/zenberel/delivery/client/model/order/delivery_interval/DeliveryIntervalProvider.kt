package com.zenberel.delivery.client.model.order.delivery_interval

import io.reactivex.Single
import ru.mibetec.model.compose_order.local.SameDayDeliveryInterval

/**
 * Same-day delivery slots that can still be booked.
 */
interface DeliveryIntervalProvider {
    /** The earliest slot that can still be booked. */
    val firstAvailable: Single<SameDayDeliveryInterval>
}
