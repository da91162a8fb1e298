/*
 * Builds the root order screen's form holder and presenter from the fragment's parameters and the
 * injected services. The holder and the presenter both take the origin from fragment.parameters,
 * so when built from the same fragment they agree on which form is meant. The presenter gets the
 * holder to read the form the holder loads. strings also creates the presenter's
 * ComposeOrderErrorFormatter, and every other dependency is passed through unchanged.
 */
package com.zenberel.delivery.client.ui.orders.compose

import com.borzodelivery.base.jsonstorage.JsonStorage
import currency.CurrencyFormatProvider
import ru.mibetec.base.model.network.global_error_handler.GlobalApiErrorHandlerContract
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.analytics.systems.mibetec.AnalyticsProvider
import ru.mibetec.model.compose_order.ComposeOrderProvider
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.model.tariff_details.TariffDetailsProvider
import ru.mibetec.model.volume_discount.VolumeDiscountShownState
import surge.SurgePricingProvider
import templates.ApiTemplateFormatter

/**
 * Makes the root screen's form holder and presenter for the form the fragment was opened with.
 */
class ComposeOrderRootModule {

    /**
     * The holder's cache key comes from origin and referenceOrderId, so screens opened for the
     * same origin and order share one cached form.
     */
    fun provideFormHolder(
        fragment: ComposeOrderRootFragment,
        composeOrderProvider: ComposeOrderProvider,
    ): ComposeOrderFormSharedReferenceHolder = ComposeOrderFormSharedReferenceHolder(
        fragment.parameters.origin,
        fragment.parameters.referenceOrderId,
        composeOrderProvider,
    )

    fun providePresenter(
        fragment: ComposeOrderRootFragment,
        composeOrderProvider: ComposeOrderProvider,
        surgePricingProvider: SurgePricingProvider,
        authProvider: AuthProviderContract,
        analyticsProvider: AnalyticsProvider,
        formHolder: ComposeOrderFormSharedReferenceHolder,
        globalErrorHandler: GlobalApiErrorHandlerContract,
        strings: StringProvider,
        currencyFormatProvider: CurrencyFormatProvider,
        ordersProvider: OrdersProvider,
        volumeDiscountShownState: VolumeDiscountShownState,
        tariffDetailsProvider: TariffDetailsProvider,
        storage: JsonStorage,
        firebaseConfigProvider: FirebaseConfigProviderContract,
        apiTemplateFormatter: ApiTemplateFormatter,
    ): ComposeOrderRootPresenter {
        // Read once and reused. The origin and the initial form type, vehicle type id and
        // promocode all come from it, that is, from what ComposeOrderActivity parsed out of its
        // intent.
        val parameters = fragment.parameters
        return ComposeOrderRootPresenter(
            origin = parameters.origin,
            composeOrderProvider = composeOrderProvider,
            surgePricingProvider = surgePricingProvider,
            authProvider = authProvider,
            mibetecAnalyticsProvider = analyticsProvider,
            formReferenceHolder = formHolder,
            errorFormatter = ComposeOrderErrorFormatter(strings),
            strings = strings,
            globalErrorHandler = globalErrorHandler,
            initialOrderFormType = parameters.orderFormType,
            initialVehicleTypeId = parameters.vehicleTypeId,
            initialPromocode = parameters.promocode,
            currencyFormatProvider = currencyFormatProvider,
            orderProvider = ordersProvider,
            volumeDiscountFormDisplayControl = volumeDiscountShownState,
            tariffDetailsProvider = tariffDetailsProvider,
            storage = storage,
            firebaseConfigProvider = firebaseConfigProvider,
            apiTemplateFormatter = apiTemplateFormatter,
        )
    }
}
