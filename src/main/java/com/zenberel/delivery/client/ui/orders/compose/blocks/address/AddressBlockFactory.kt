/*
 * Builds the two pieces that the address block of the compose-order screen needs. The first is a
 * span formatter tied to the fragment's context and the span colours. The second is the address
 * presenter, which receives the shared order form, the fragment's address block and a buyout flag
 * taken from the parent fragment's parameters. All the injected providers pass straight through to
 * the presenter constructor. createPresenter accepts any SpanFormatter, such as the one
 * createItemDecoration returns.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address

import currency.CurrencyFormatProvider
import app.resources.ColorIds
import com.zenberel.delivery.client.model.order.delivery_interval.DeliveryIntervalProvider
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderRootFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFactory
import templates.ApiTemplateFormatter
import permissions.LocationPermissionProvider
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.utils.SpanFormatter
import ru.mibetec.base.utils.SpannedTextFormatter
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order_info.ComposeOrderInfoProvider
import ru.mibetec.model.geocoder.GeocoderProvider
import ru.mibetec.model.location.LocationProvider
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.region.Region2
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import time.Clock
import timezone.TimeZoneProvider
import ru.mibetec.base.strings.StringProvider

class AddressBlockFactory : ComposeOrderBlockFactory() {

    /**
     * requireContext throws IllegalStateException if the fragment is not attached, so call this
     * only after attachment. The five integers are passed by position, and SpannedTextFormatter's
     * constructor gives them their meaning.
     */
    fun createItemDecoration(fragment: ComposeOrderAddressFragment): SpanFormatter {
        return SpannedTextFormatter(
            fragment.requireContext(),
            ColorIds.spanTextColor,
            ColorIds.spanBackgroundColor,
            6,
            6,
            2,
            6,
            2,
        )
    }

    /**
     * The fragment's parent must be the root fragment itself, not a more distant ancestor. If the
     * fragment has no parent yet, the cast of null to a non-null type also throws, so call this
     * only once the fragment is attached under the root.
     */
    fun createPresenter(
        fragment: ComposeOrderAddressFragment,
        form: ComposeOrderForm,
        locationPermissionProvider: LocationPermissionProvider,
        locationProvider: LocationProvider,
        geocoderProvider: GeocoderProvider,
        deliveryIntervalProvider: DeliveryIntervalProvider,
        dateFormatter: DateFormatter2,
        timeZoneProvider: TimeZoneProvider,
        clock: Clock,
        strings: StringProvider,
        firebaseConfigProvider: FirebaseConfigProviderContract,
        countryProvider: CountryProvider,
        stringTransformer: SpanFormatter,
        apiTemplateFormatterContract: ApiTemplateFormatter,
        currencyFormatProvider: CurrencyFormatProvider,
        regionsProvider: Region2,
        ordersProvider: OrdersProvider,
        composeOrderInfoProvider: ComposeOrderInfoProvider
    ): ComposeOrderAddressPresenter {
        // The casts throw ClassCastException unless the block is ComposeOrderBlock.Address and the
        // direct parent is a ComposeOrderRootFragment. Whether the order is a buyout one is read
        // from that parent's parameters. The arguments are positional and ordered differently from this method's
        // parameters, so keep them in step with the presenter constructor.
        return ComposeOrderAddressPresenter(
            form,
            fragment.block as ComposeOrderBlock.Address,
            (fragment.parentFragment as ComposeOrderRootFragment).parameters.isBuyoutOrder,
            locationPermissionProvider,
            locationProvider,
            geocoderProvider,
            deliveryIntervalProvider,
            dateFormatter,
            timeZoneProvider,
            clock,
            strings,
            stringTransformer,
            firebaseConfigProvider,
            countryProvider,
            apiTemplateFormatterContract,
            currencyFormatProvider,
            composeOrderInfoProvider,
            regionsProvider,
            ordersProvider,
        )
    }
}
