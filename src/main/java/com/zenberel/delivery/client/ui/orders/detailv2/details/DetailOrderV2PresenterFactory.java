/*
 * Dagger factory that assembles a DetailOrderV2Presenter. It stores the module and fourteen
 * providers. On each get() it pulls one value from every provider and passes them through the
 * static providePresenter to the module's createPresenter, which does the actual construction. A
 * null result from the module is turned into an exception instead of being returned.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import currency.CurrencyFormatProvider;

import javax.inject.Provider;

import com.zenberel.delivery.client.model.document.DocumentProvider;

import templates.ApiTemplateFormatter;

import hi.ClipboardProvider;

import time.Clock;

import phoneformat.PhoneFormatProvider;

import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.utils.SpanFormatter;
import ru.mibetec.model.appconfig.AppConfigProvider2;
import ru.mibetec.model.order.OrdersProvider;
import ru.mibetec.model.region.Region2;
import ru.mibetec.model.vehicle_type.VehicleTypeProvider;

import ru.mibetec.base.strings.StringProvider;

public final class DetailOrderV2PresenterFactory implements Factory<DetailOrderV2Presenter> {
    /**
     * Owns createPresenter; this class only gathers that method's arguments.
     */
    private final DetailOrderV2Module module;

    /**
     * Supplies the fragment, passed to createPresenter as its first argument.
     */
    private final Provider<DetailOrderV2Fragment> fragmentProvider;

    /**
     * Supplies the StringProvider that becomes the strings argument.
     */
    private final Provider<StringProvider> interactorProvider;

    private final Provider<DateFormatter2> dateFormatterProvider;

    private final Provider<AppConfigProvider2> appConfigProvider;

    /**
     * Supplies the ClipboardProvider handed on as clipboard.
     */
    private final Provider<ClipboardProvider> trackerProvider;

    /**
     * Supplies the PhoneFormatProvider handed on as phoneFormat.
     */
    private final Provider<PhoneFormatProvider> vehicleSourceProvider;

    private final Provider<VehicleTypeProvider> vehicleTypeProvider;

    /**
     * Supplies the CurrencyFormatProvider handed on as currencyFormat.
     */
    private final Provider<CurrencyFormatProvider> analyticsProvider;

    private final Provider<DocumentProvider> documentProvider;

    /**
     * Supplies the Clock handed on as clock.
     */
    private final Provider<Clock> attachmentsProvider;

    private final Provider<Region2> regionProvider;

    private final Provider<OrdersProvider> orderProvider;

    /**
     * Supplies the SpanFormatter handed on as spanFormatter.
     */
    private final Provider<SpanFormatter> errorHandlerProvider;

    /**
     * Supplies the ApiTemplateFormatter handed on as apiTemplate, the last argument of
     * createPresenter.
     */
    private final Provider<ApiTemplateFormatter> resourcesProvider;

    /**
     * Only stores the providers. None of them is called here, so no dependency is resolved until
     * get() runs.
     */
    public DetailOrderV2PresenterFactory(DetailOrderV2Module module,
                                         Provider<DetailOrderV2Fragment> fragmentProvider,
                                         Provider<StringProvider> interactorProvider,
                                         Provider<DateFormatter2> dateFormatterProvider,
                                         Provider<AppConfigProvider2> appConfigProvider,
                                         Provider<ClipboardProvider> trackerProvider,
                                         Provider<PhoneFormatProvider> vehicleSourceProvider,
                                         Provider<VehicleTypeProvider> vehicleTypeProvider,
                                         Provider<CurrencyFormatProvider> analyticsProvider,
                                         Provider<DocumentProvider> documentProvider,
                                         Provider<Clock> attachmentsProvider,
                                         Provider<Region2> regionProvider,
                                         Provider<OrdersProvider> orderProvider,
                                         Provider<SpanFormatter> errorHandlerProvider,
                                         Provider<ApiTemplateFormatter> resourcesProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.interactorProvider = interactorProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.appConfigProvider = appConfigProvider;
        this.trackerProvider = trackerProvider;
        this.vehicleSourceProvider = vehicleSourceProvider;
        this.vehicleTypeProvider = vehicleTypeProvider;
        this.analyticsProvider = analyticsProvider;
        this.documentProvider = documentProvider;
        this.attachmentsProvider = attachmentsProvider;
        this.regionProvider = regionProvider;
        this.orderProvider = orderProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.resourcesProvider = resourcesProvider;
    }

    /**
     * Takes the same fifteen arguments in the same order as the constructor and forwards them
     * unchanged.
     */
    public static DetailOrderV2PresenterFactory create(DetailOrderV2Module module,
                                                       Provider<DetailOrderV2Fragment> fragmentProvider,
                                                       Provider<StringProvider> interactorProvider,
                                                       Provider<DateFormatter2> dateFormatterProvider,
                                                       Provider<AppConfigProvider2> appConfigProvider,
                                                       Provider<ClipboardProvider> trackerProvider,
                                                       Provider<PhoneFormatProvider> vehicleSourceProvider,
                                                       Provider<VehicleTypeProvider> vehicleTypeProvider,
                                                       Provider<CurrencyFormatProvider> analyticsProvider,
                                                       Provider<DocumentProvider> documentProvider,
                                                       Provider<Clock> attachmentsProvider,
                                                       Provider<Region2> regionProvider,
                                                       Provider<OrdersProvider> orderProvider,
                                                       Provider<SpanFormatter> errorHandlerProvider,
                                                       Provider<ApiTemplateFormatter> resourcesProvider) {
        return new DetailOrderV2PresenterFactory(module, fragmentProvider, interactorProvider, dateFormatterProvider, appConfigProvider, trackerProvider, vehicleSourceProvider, vehicleTypeProvider, analyticsProvider, documentProvider, attachmentsProvider, regionProvider, orderProvider, errorHandlerProvider, resourcesProvider);
    }

    /**
     * Static, so a presenter can be built from dependencies that are already resolved, without a
     * factory instance. Its parameter order mirrors the createPresenter call below, with the
     * module added first.
     */
    public static DetailOrderV2Presenter providePresenter(DetailOrderV2Module module,
                                                          DetailOrderV2Fragment fragment, StringProvider strings,
                                                          DateFormatter2 dateFormatter, AppConfigProvider2 appConfig,
                                                          ClipboardProvider clipboard, PhoneFormatProvider phoneFormat, VehicleTypeProvider vehicleType,
                                                          CurrencyFormatProvider currencyFormat, DocumentProvider document, Clock clock,
                                                          Region2 region, OrdersProvider orders, SpanFormatter spanFormatter, ApiTemplateFormatter apiTemplate) {
        // checkNotNullFromProvides throws a NullPointerException if createPresenter returns null,
        // so callers of this method never receive a null presenter.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, strings, dateFormatter, appConfig, clipboard, phoneFormat,
                vehicleType, currencyFormat, document, clock, region, orders, spanFormatter, apiTemplate));
    }

    @Override
    public DetailOrderV2Presenter get() {
        // Every provider is called once per get(), in field order. Each parameter of
        // providePresenter has a distinct type, so swapping two arguments here fails to compile
        // instead of wiring the wrong dependency. Whether the objects returned are new or shared
        // depends on how each provider is bound.
        return providePresenter(module, fragmentProvider.get(), interactorProvider.get(), dateFormatterProvider.get(), appConfigProvider.get(), trackerProvider.get(), vehicleSourceProvider.get(), vehicleTypeProvider.get(), analyticsProvider.get(), documentProvider.get(), attachmentsProvider.get(), regionProvider.get(), orderProvider.get(), errorHandlerProvider.get(), resourcesProvider.get());
    }
}
