/*
 * Drives the delivery type selector screen: the initial state offers only the ASAP option, and
 * onCreate loads tariff details and adds same-day and trucks options for each form type the
 * details contain. Each select method writes false to the "key-displayed-form-selector" storage
 * flag, logs an analytics event, passes its OrderFormType to the coordinator and exits through the
 * router. close only logs and exits, so it neither writes the flag nor reports a form type.
 */
package com.zenberel.delivery.client.ui.orders.select_delivery_type

import com.borzodelivery.base.jsonstorage.JsonStorage
import com.borzodelivery.base.mvvm.ViewModel
import logging.Logger
import com.github.terrakok.cicerone.Router
import app.resources.DrawableIds
import app.resources.StringIds
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.ProductSelectAsapTappedEvent
import ru.mibetec.model.analytics.events.ProductSelectCloseTappedEvent
import ru.mibetec.model.analytics.events.ProductSelectEodTappedEvent
import ru.mibetec.model.analytics.events.ProductSelectOpenedEvent
import ru.mibetec.model.analytics.events.ProductSelectTrucksTappedEvent
import ru.mibetec.model.tariff_details.TariffDetailsProvider
import ru.mibetec.ui.tariff_details.details.TariffDetailsListener
import schedulers.AppSchedulers
import ru.mibetec.base.strings.StringProvider

/**
 * ViewModel for the order delivery type selector
 */
class DeliveryTypeSelectorViewModel(
    private val router: Router,
    private val strings: StringProvider,
    private val coordinator: TariffDetailsListener,
    private val storage: JsonStorage,
    private val tariffDetailsProvider: TariffDetailsProvider
) : ViewModel<DeliveryTypeSelectorViewState, Nothing>() {

    companion object

    interface Listener

    /**
     * Follows the same order as selectTrucks and selectAsap: flag, event, coordinator, then exit,
     * so the coordinator learns the choice before this screen is left.
     */
    fun selectSameDay() {
        storage.putBoolean("key-displayed-form-selector", false)
        Analytics.track(ProductSelectEodTappedEvent())
        coordinator.selectOrderFormType(OrderFormType.SAME_DAY)
        router.exit()
    }

    fun selectTrucks() {
        storage.putBoolean("key-displayed-form-selector", false)
        Analytics.track(ProductSelectTrucksTappedEvent())
        coordinator.selectOrderFormType(OrderFormType.TRUCKS)
        router.exit()
    }

    /**
     * Tracks the opened event, then starts the tariff load whose results extend the initial state.
     */
    override fun onCreate() {
        super.onCreate()
        Analytics.track(ProductSelectOpenedEvent())

        launch {
            // Results move to the UI scheduler before setState runs; on failure only a debug log
            // is written, so the screen keeps the ASAP-only initial state.
            tariffDetailsProvider.getTariffDetails()
                .observeOn(AppSchedulers.ui())
                .subscribe(
                    { details ->
                        // Same day and trucks options are shown only when a tariff exists for them
                        if (details.any { it.formType == OrderFormType.SAME_DAY }) {
                            // copy replaces only sameDayViewState and keeps the title, subtitle
                            // and the ASAP and trucks entries; the strings are resolved each time
                            // details arrive.
                            setState(state.copy(sameDayViewState = SameDayViewState(
                                title = strings.getString(StringIds.Select_delivery_type_same_day_title0),
                                info = strings.getString(StringIds.Select_delivery_type_same_day_info1),
                                iconResource = DrawableIds.Order_single_truck,
                                discountTag = strings.getString(StringIds.Select_delivery_type_same_day_discount2),
                                moreInfo = strings.getString(StringIds.Select_delivery_type_same_day_dynamic_prices3)
                            )))
                        }
                        if (details.any { it.formType == OrderFormType.TRUCKS }) {
                            // Reads state again instead of reusing an earlier snapshot,
                            // so the same-day state set just above is kept.
                            setState(state.copy(trucksViewState = DefaultViewState(
                                title = strings.getString(StringIds.Select_delivery_type_trucks_title4),
                                info = strings.getString(StringIds.Select_delivery_type_trucks_info5),
                                iconResource = DrawableIds.Order_truck
                            )))
                        }
                    },
                    { e ->
                        Logger.d(e) { "Failed to get tariff details" }
                    }
                )
        }
    }

    /**
     * Same-day and trucks start as null and are filled in by onCreate once tariff details list
     * them; nothing here or in onCreate removes the ASAP option.
     */
    override fun createInitialState(): DeliveryTypeSelectorViewState {
        return DeliveryTypeSelectorViewState(
            title = strings.getString(StringIds.Select_delivery_type_title6),
            subTitle = strings.getString(StringIds.Select_delivery_type_sub_title7),
            sameDayViewState = null,
            asapViewState = DefaultViewState(
                title = strings.getString(StringIds.Select_delivery_type_asap_title8),
                info = strings.getString(StringIds.Select_delivery_type_asap_info9),
                iconResource = DrawableIds.Order_bike
            ),
            trucksViewState = null
        )
    }

    /**
     * Same sequence as selectSameDay, with OrderFormType.ASAP.
     */
    fun selectAsap() {
        storage.putBoolean("key-displayed-form-selector", false)
        Analytics.track(ProductSelectAsapTappedEvent())
        coordinator.selectOrderFormType(OrderFormType.ASAP)
        router.exit()
    }

    /**
     * Unlike the select methods, this leaves the storage flag as it was and tells the coordinator
     * nothing.
     */
    fun close() {
        Analytics.track(ProductSelectCloseTappedEvent())
        router.exit()
    }
}
