/*
 * Builds AddressSelectionPresenter instances for the dependency graph. The constructor or create()
 * stores eleven Providers plus the component. Each get() call pulls a value from every provider,
 * casts it to the expected type and passes all of them to the component's createPresenter through
 * the static provideAddressSelectionPresenter. The factory caches nothing, so whether two get()
 * calls share dependencies depends only on the providers supplied. A null presenter from
 * createPresenter is rejected by Preconditions.checkNotNullFromProvides.
 */
package com.zenberel.delivery.client.ui.orders.create.address_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.client.model.auth.AuthProviderContract;
import ru.mibetec.model.address_book.AddressBookRepository;
import ru.mibetec.model.address_suggestion.AddressSuggestionRepository;
import ru.mibetec.model.appconfig.AppConfigProvider2;
import ru.mibetec.model.compose_order_info.ComposeOrderInfoProvider;
import ru.mibetec.model.geocoder.GeocoderProvider;
import ru.mibetec.model.location.LocationProvider;
import ru.mibetec.model.region.Region2;

import ru.mibetec.model.analytics.systems.mibetec.AnalyticsProvider;

import ru.mibetec.base.strings.StringProvider;

public final class AddressSelectionPresenterFactory implements Factory<AddressSelectionPresenter> {
    /**
     * Component whose createPresenter builds the presenter; this factory only gathers and casts
     * its arguments.
     */
    private final AddressSelectionComponent module;

    /**
     * Supplies the fragment, which is the first argument to createPresenter, and it is resolved
     * again on every get().
     */
    private final Provider fragmentProvider;

    /**
     * Every dependency arrives as a Provider, so get() casts each result. A provider
     * bound to the wrong type fails with ClassCastException only when get() runs, not when the
     * factory is built.
     */
    private final Provider appConfigProvider;

    private final Provider translationsProvider;

    private final Provider addressBookProvider;

    private final Provider locationProvider;

    private final Provider geocoderProvider;

    private final Provider addressSuggestionProvider;

    private final Provider analyticsProvider;

    private final Provider regionProvider;

    private final Provider authProvider;

    private final Provider composeOrderInfoProvider;

    /**
     * Arguments are stored without checks, so a null provider surfaces as a NullPointerException
     * only when get() runs.
     */
    public AddressSelectionPresenterFactory(AddressSelectionComponent module, Provider fragmentProvider, Provider appConfigProvider, Provider translationsProvider, Provider addressBookProvider, Provider locationProvider, Provider geocoderProvider, Provider addressSuggestionProvider, Provider analyticsProvider, Provider regionProvider, Provider authProvider, Provider composeOrderInfoProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.appConfigProvider = appConfigProvider;
        this.translationsProvider = translationsProvider;
        this.addressBookProvider = addressBookProvider;
        this.locationProvider = locationProvider;
        this.geocoderProvider = geocoderProvider;
        this.addressSuggestionProvider = addressSuggestionProvider;
        this.analyticsProvider = analyticsProvider;
        this.regionProvider = regionProvider;
        this.authProvider = authProvider;
        this.composeOrderInfoProvider = composeOrderInfoProvider;
    }

    /**
     * Static entry for callers that already hold resolved dependencies, so no providers are
     * needed.
     */
    public static AddressSelectionPresenter provideAddressSelectionPresenter(AddressSelectionComponent instance, AddressSelectionFragment fragment, AppConfigProvider2 appConfig, StringProvider translations, AddressBookRepository addressBook, LocationProvider locationProvider, GeocoderProvider geocoderProvider, AddressSuggestionRepository addressSuggestion, AnalyticsProvider analytics, Region2 region, AuthProviderContract authProvider, ComposeOrderInfoProvider composeOrderInfo) {
        // Throws if createPresenter returns null, so callers of this method never receive a null
        // presenter.
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(fragment, appConfig, translations, addressBook, locationProvider, geocoderProvider, addressSuggestion, analytics, region, authProvider, composeOrderInfo));
    }

    /**
     * Same result as calling the constructor with identical arguments.
     */
    public static AddressSelectionPresenterFactory create(AddressSelectionComponent module, Provider fragmentProvider, Provider appConfigProvider, Provider translationsProvider, Provider addressBookProvider, Provider locationProvider, Provider geocoderProvider, Provider addressSuggestionProvider, Provider analyticsProvider, Provider regionProvider, Provider authProvider, Provider composeOrderInfoProvider) {
        return new AddressSelectionPresenterFactory(module, fragmentProvider, appConfigProvider, translationsProvider, addressBookProvider, locationProvider, geocoderProvider, addressSuggestionProvider, analyticsProvider, regionProvider, authProvider, composeOrderInfoProvider);
    }

    @Override
    public AddressSelectionPresenter get() {
        // Arguments are evaluated left to right, each get() followed by its cast, so a failed cast
        // on an early argument stops later providers from being queried.
        return provideAddressSelectionPresenter(module, (AddressSelectionFragment) fragmentProvider.get(), (AppConfigProvider2) appConfigProvider.get(), (StringProvider) translationsProvider.get(), (AddressBookRepository) addressBookProvider.get(), (LocationProvider) locationProvider.get(), (GeocoderProvider) geocoderProvider.get(), (AddressSuggestionRepository) addressSuggestionProvider.get(), (AnalyticsProvider) analyticsProvider.get(), (Region2) regionProvider.get(), (AuthProviderContract) authProvider.get(), (ComposeOrderInfoProvider) composeOrderInfoProvider.get());
    }
}
