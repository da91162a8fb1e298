/*
 * Creates the address selection presenter from the fragment's parameters and the services passed
 * in.
 */
package com.zenberel.delivery.client.ui.orders.create.address_selection

import ru.mibetec.base.strings.StringProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.address_book.AddressBookRepository
import ru.mibetec.model.address_suggestion.AddressSuggestionRepository
import ru.mibetec.model.analytics.systems.mibetec.AnalyticsProvider
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.compose_order_info.ComposeOrderInfoProvider
import ru.mibetec.model.geocoder.GeocoderProvider
import ru.mibetec.model.location.LocationProvider
import ru.mibetec.model.region.Region2

/** Builds the address selection screen's presenter for the point that [AddressSelectionFragment] was opened with. */
class AddressSelectionComponent {
    /**
     * Reads the fragment's parameters, which come from its arguments on first access. The fragment
     * must therefore have been made by newInstance, or given the same argument, before this runs.
     */
    fun createPresenter(
        fragment: AddressSelectionFragment,
        appConfig: AppConfigProvider2,
        translations: StringProvider,
        addressBook: AddressBookRepository,
        locationProvider: LocationProvider,
        geocoderProvider: GeocoderProvider,
        addressSuggestion: AddressSuggestionRepository,
        analytics: AnalyticsProvider,
        region: Region2,
        authProvider: AuthProviderContract,
        composeOrderInfo: ComposeOrderInfoProvider,
    ): AddressSelectionPresenter = AddressSelectionPresenter(
        fragment.parameters, translations, addressBook, locationProvider, geocoderProvider, addressSuggestion, region,
    )
}
