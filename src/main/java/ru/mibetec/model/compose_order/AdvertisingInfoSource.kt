/*
 * Supplies AdvertisingInfo asynchronously as a single-value Rx result.
 */
package ru.mibetec.model.compose_order

import io.reactivex.Single
import ru.mibetec.model.compose_order.local.AdvertisingInfo

interface AdvertisingInfoSource {
    fun getAdvertisingInfo(): Single<AdvertisingInfo>
}
