/*
 * Caches the delivery products after the first successful load; truck questions are answered from
 * that cache only.
 */
package ru.mibetec.model.tariff_details

import io.reactivex.Single
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.model.tariff_details.local.TariffDetails

/**
 * The delivery products (form types) the server offers in the client's region, loaded once and
 * kept; [isTrucksFormEnabled] tells whether trucks have a form of their own.
 */
class TariffDetailsProvider(private val load: () -> Single<List<TariffDetails>>) {

    @Volatile
    private var cached: List<TariffDetails>? = null

    /**
     * Until a load succeeds, each call starts a new load; a failed load caches nothing.
     */
    fun getTariffDetails(): Single<List<TariffDetails>> =
        cached?.let { Single.just(it) } ?: load().doOnSuccess { cached = it }

    /** Trucks have a tariff (form) of their own, so the other forms leave them out. */
    val isTruckTariff: Boolean get() = isTrucksFormEnabled()

    /**
     * Before any load the cache is empty, so this is false; a STUB truck tariff counts as
     * available here.
     */
    fun isTrucksFormEnabled(): Boolean =
        cached.orEmpty().any { it.formType == OrderFormType.TRUCKS && it.availability != TariffDetails.Availability.DISABLED }
}
