/*
 * Dagger Factory for the address block presenter of the compose-order screen. It keeps the
 * AddressBlockFactory module and eighteen Providers. get() resolves each provider and passes the
 * values in a fixed order to the static createPresenter, which calls the module's createPresenter
 * and throws if it returns null. The inputs combine the block's fragment and shared form with
 * location, geocoding, delivery-interval, date, time zone, clock, string, country, region,
 * currency, template and order services, so the presenter works with whatever these bindings
 * supply at get() time.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address;

import currency.CurrencyFormatProvider;

import javax.inject.Provider;

import com.zenberel.delivery.client.model.order.delivery_interval.DeliveryIntervalProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import templates.ApiTemplateFormatter;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.country.CountryProvider;
import ru.mibetec.base.utils.SpanFormatter;
import ru.mibetec.model.compose_order.local.ComposeOrderForm;
import ru.mibetec.model.compose_order_info.ComposeOrderInfoProvider;
import ru.mibetec.model.geocoder.Geocoder;
import ru.mibetec.model.location.LocationProvider;
import ru.mibetec.model.order.OrdersProvider;
import ru.mibetec.model.region.Region2;
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract;
import timezone.TimeZoneProvider;
import time.Clock;
import ru.mibetec.base.strings.StringProvider;
import permissions.LocationPermissionProvider;

public final class ComposeOrderAddressPresenterFactory implements Factory<ComposeOrderAddressPresenter> {
    /**
     * Not wrapped in a Provider, so the same AddressBlockFactory instance builds every presenter.
     * ComposeOrderAddressFeatureFactory uses this same module type for its SpanFormatter binding.
     */
    private final AddressBlockFactory module;

    /**
     * The presenter is built for the fragment instance this provider returns at get() time.
     */
    private final Provider<ComposeOrderAddressFragment> fragmentProvider;

    /**
     * Passed on as the formHolder parameter of createPresenter. The presenter shares form state
     * with other blocks only if this binding returns a shared instance.
     */
    private final Provider<ComposeOrderForm> formProvider;

    /**
     * Typed as LocationPermissionProvider and forwarded as the module's third presenter argument.
     */
    private final Provider<LocationPermissionProvider> addressProvider;

    private final Provider<LocationProvider> locationProvider;

    private final Provider<Geocoder> geocoderProvider;

    private final Provider<DeliveryIntervalProvider> deliveryIntervalProvider;

    private final Provider<DateFormatter2> dateFormatterProvider;

    private final Provider<TimeZoneProvider> timeZoneProvider;

    /**
     * Supplies the Clock handed to the module, so the presenter works with whichever Clock the
     * binding provides.
     */
    private final Provider<Clock> clockProvider;

    private final Provider<StringProvider> stringProvider;

    private final Provider<FirebaseConfigProviderContract> firebaseConfigProvider;

    private final Provider<CountryProvider> countryProvider;

    /**
     * This factory does not tie this provider to ComposeOrderAddressFeatureFactory; whether the
     * two hand out the same formatter depends on how they are wired.
     */
    private final Provider<SpanFormatter> spanFormatterProvider;

    private final Provider<ApiTemplateFormatter> apiTemplateFormatterProvider;

    private final Provider<CurrencyFormatProvider> currencyFormatProvider;

    /**
     * Resolved once per get(), so each presenter holds the Region2 object current when it was
     * built.
     */
    private final Provider<Region2> regionProvider;

    private final Provider<OrdersProvider> ordersProvider;

    /**
     * Last in every argument list. A new dependency has to be added to the fields, the
     * constructor, get(), createPresenter and create in matching positions.
     */
    private final Provider<ComposeOrderInfoProvider> infoProvider;

    /**
     * Takes the module plus eighteen Providers, nineteen arguments in all.
     */
    public ComposeOrderAddressPresenterFactory(AddressBlockFactory module,
                                               Provider<ComposeOrderAddressFragment> fragmentProvider,
                                               Provider<ComposeOrderForm> formProvider,
                                               Provider<LocationPermissionProvider> addressProvider,
                                               Provider<LocationProvider> locationProvider,
                                               Provider<Geocoder> geocoderProvider,
                                               Provider<DeliveryIntervalProvider> deliveryIntervalProvider,
                                               Provider<DateFormatter2> dateFormatterProvider,
                                               Provider<TimeZoneProvider> timeZoneProvider,
                                               Provider<Clock> clockProvider,
                                               Provider<StringProvider> stringProvider,
                                               Provider<FirebaseConfigProviderContract> firebaseConfigProvider,
                                               Provider<CountryProvider> countryProvider,
                                               Provider<SpanFormatter> spanFormatterProvider,
                                               Provider<ApiTemplateFormatter> apiTemplateFormatterProvider,
                                               Provider<CurrencyFormatProvider> currencyFormatProvider,
                                               Provider<Region2> regionProvider,
                                               Provider<OrdersProvider> ordersProvider,
                                               Provider<ComposeOrderInfoProvider> infoProvider) {
        // Only assignments: no provider is called, so building the factory creates no dependency.
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.formProvider = formProvider;
        this.addressProvider = addressProvider;
        this.locationProvider = locationProvider;
        this.geocoderProvider = geocoderProvider;
        this.deliveryIntervalProvider = deliveryIntervalProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.timeZoneProvider = timeZoneProvider;
        this.clockProvider = clockProvider;
        this.stringProvider = stringProvider;
        this.firebaseConfigProvider = firebaseConfigProvider;
        this.countryProvider = countryProvider;
        this.spanFormatterProvider = spanFormatterProvider;
        this.apiTemplateFormatterProvider = apiTemplateFormatterProvider;
        this.currencyFormatProvider = currencyFormatProvider;
        this.regionProvider = regionProvider;
        this.ordersProvider = ordersProvider;
        this.infoProvider = infoProvider;
    }

    @Override
    public ComposeOrderAddressPresenter get() {
        // Each call resolves all eighteen providers before the module runs, so if any provider
        // throws, no presenter is created. The argument order follows the field order and has to
        // match createPresenter's parameters. Most neighbouring types differ, so the compiler
        // catches most swaps, but keep the lists aligned.
        return createPresenter(module, fragmentProvider.get(), formProvider.get(),
                addressProvider.get(), locationProvider.get(), geocoderProvider.get(),
                deliveryIntervalProvider.get(), dateFormatterProvider.get(),
                timeZoneProvider.get(), clockProvider.get(), stringProvider.get(),
                firebaseConfigProvider.get(), countryProvider.get(), spanFormatterProvider.get(),
                apiTemplateFormatterProvider.get(), currencyFormatProvider.get(), regionProvider.get(),
                ordersProvider.get(), infoProvider.get());
    }

    /**
     * Takes already-resolved values, so callers can build the presenter without Providers. It
     * passes them to the module in the same order, with formHolder in the form position.
     */
    public static ComposeOrderAddressPresenter createPresenter(AddressBlockFactory module,
                                                               ComposeOrderAddressFragment fragment,
                                                               ComposeOrderForm formHolder,
                                                               LocationPermissionProvider addressProvider,
                                                               LocationProvider locationProvider,
                                                               Geocoder geocoder,
                                                               DeliveryIntervalProvider deliveryIntervalProvider,
                                                               DateFormatter2 dateFormatter,
                                                               TimeZoneProvider timeZoneProvider,
                                                               Clock clock,
                                                               StringProvider stringProvider,
                                                               FirebaseConfigProviderContract firebaseConfig,
                                                               CountryProvider countryProvider,
                                                               SpanFormatter spanFormatter,
                                                               ApiTemplateFormatter apiTemplateFormatter,
                                                               CurrencyFormatProvider currencyFormatProvider,
                                                               Region2 region,
                                                               OrdersProvider ordersProvider,
                                                               ComposeOrderInfoProvider infoProvider) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers of get() never receive a null presenter.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, formHolder, addressProvider,
                locationProvider, geocoder, deliveryIntervalProvider, dateFormatter,
                timeZoneProvider, clock, stringProvider, firebaseConfig, countryProvider,
                spanFormatter, apiTemplateFormatter, currencyFormatProvider, region, ordersProvider,
                infoProvider));
    }

    /**
     * Same nineteen arguments as the constructor and no checks, so a null Provider fails only when
     * get() calls it.
     */
    public static ComposeOrderAddressPresenterFactory create(AddressBlockFactory module,
                                                             Provider<ComposeOrderAddressFragment> fragmentProvider,
                                                             Provider<ComposeOrderForm> formProvider,
                                                             Provider<LocationPermissionProvider> addressProvider,
                                                             Provider<LocationProvider> locationProvider,
                                                             Provider<Geocoder> geocoderProvider,
                                                             Provider<DeliveryIntervalProvider> deliveryIntervalProvider,
                                                             Provider<DateFormatter2> dateFormatterProvider,
                                                             Provider<TimeZoneProvider> timeZoneProvider,
                                                             Provider<Clock> clockProvider,
                                                             Provider<StringProvider> stringProvider,
                                                             Provider<FirebaseConfigProviderContract> firebaseConfigProvider,
                                                             Provider<CountryProvider> countryProvider,
                                                             Provider<SpanFormatter> spanFormatterProvider,
                                                             Provider<ApiTemplateFormatter> apiTemplateFormatterProvider,
                                                             Provider<CurrencyFormatProvider> currencyFormatProvider,
                                                             Provider<Region2> regionProvider,
                                                             Provider<OrdersProvider> ordersProvider,
                                                             Provider<ComposeOrderInfoProvider> infoProvider) {
        return new ComposeOrderAddressPresenterFactory(module, fragmentProvider, formProvider,
                addressProvider, locationProvider, geocoderProvider, deliveryIntervalProvider,
                dateFormatterProvider, timeZoneProvider, clockProvider, stringProvider,
                firebaseConfigProvider, countryProvider, spanFormatterProvider,
                apiTemplateFormatterProvider, currencyFormatProvider, regionProvider, ordersProvider,
                infoProvider);
    }

}
