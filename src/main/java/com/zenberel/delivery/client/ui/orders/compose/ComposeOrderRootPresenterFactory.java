/*
 * Produces the compose-order root presenter for Dagger by gathering fifteen dependencies through
 * Providers and delegating construction to ComposeOrderRootModule.providePresenter. The
 * constructor and create only store the module and providers. get() then resolves every provider
 * and passes the values to the static createPresenter, which forwards them to the module and
 * refuses a null result. The fragment and the form holder are among the inputs, so each presenter
 * is tied to the screen instance and the shared form object supplied at get() time.
 */
package com.zenberel.delivery.client.ui.orders.compose;

import com.borzodelivery.base.jsonstorage.JsonStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import surge.SurgePricingProvider;

import ru.mibetec.base.model.network.global_error_handler.GlobalApiErrorHandlerContract;
import ru.mibetec.client.model.auth.AuthProviderContract;
import ru.mibetec.model.analytics.systems.mibetec.AnalyticsProvider;
import ru.mibetec.model.compose_order.ComposeOrderProvider;
import ru.mibetec.model.order.OrdersProvider;
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract;
import ru.mibetec.model.tariff_details.TariffDetailsProvider;
import ru.mibetec.model.volume_discount.VolumeDiscountShownState;
import ru.mibetec.base.strings.StringProvider;
import currency.CurrencyFormatProvider;
import templates.ApiTemplateFormatter;

public final class ComposeOrderRootPresenterFactory implements Factory<ComposeOrderRootPresenter> {

    /**
     * Held directly, not through a Provider, so one module instance builds every presenter this
     * factory returns.
     */
    private final ComposeOrderRootModule module;

    /**
     * Supplies the root fragment the presenter is built for; get() reads it again on every call
     * rather than caching it.
     */
    private final Provider<ComposeOrderRootFragment> fragmentProvider;

    private final Provider<ComposeOrderProvider> composeOrderProvider;

    private final Provider<SurgePricingProvider> surgePricingProvider;

    private final Provider<AuthProviderContract> authProvider;

    private final Provider<AnalyticsProvider> analyticsProvider;

    /**
     * The presenter gets the holder this provider returns at get() time. The fragment receives its
     * holder separately through ComposeOrderRootFragmentInjector.injectFormHolder, and the two see
     * the same object only if this binding hands out one instance.
     */
    private final Provider<ComposeOrderFormSharedReferenceHolder> formHolderProvider;

    private final Provider<GlobalApiErrorHandlerContract> globalErrorHandlerProvider;

    private final Provider<StringProvider> stringProvider;

    private final Provider<CurrencyFormatProvider> currencyFormatProvider;

    private final Provider<OrdersProvider> ordersProvider;

    private final Provider<VolumeDiscountShownState> volumeDiscountProvider;

    private final Provider<TariffDetailsProvider> tariffDetailsProvider;

    private final Provider<JsonStorage> storage;

    private final Provider<FirebaseConfigProviderContract> firebaseConfigProvider;

    private final Provider<ApiTemplateFormatter> apiTemplateFormatterProvider;

    /**
     * Takes the module plus fifteen Providers, sixteen arguments in all.
     */
    public ComposeOrderRootPresenterFactory(ComposeOrderRootModule module,
                                            Provider<ComposeOrderRootFragment> fragmentProvider,
                                            Provider<ComposeOrderProvider> composeOrderProvider,
                                            Provider<SurgePricingProvider> surgePricingProvider,
                                            Provider<AuthProviderContract> authProvider,
                                            Provider<AnalyticsProvider> analyticsProvider,
                                            Provider<ComposeOrderFormSharedReferenceHolder> formHolderProvider,
                                            Provider<GlobalApiErrorHandlerContract> globalErrorHandlerProvider,
                                            Provider<StringProvider> stringProvider,
                                            Provider<CurrencyFormatProvider> currencyFormatProvider,
                                            Provider<OrdersProvider> ordersProvider,
                                            Provider<VolumeDiscountShownState> volumeDiscountProvider,
                                            Provider<TariffDetailsProvider> tariffDetailsProvider,
                                            Provider<JsonStorage> storage,
                                            Provider<FirebaseConfigProviderContract> firebaseConfigProvider,
                                            Provider<ApiTemplateFormatter> apiTemplateFormatterProvider) {
        // No provider is queried here, so building the factory creates no dependency; all
        // resolution waits for get().
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.composeOrderProvider = composeOrderProvider;
        this.surgePricingProvider = surgePricingProvider;
        this.authProvider = authProvider;
        this.analyticsProvider = analyticsProvider;
        this.formHolderProvider = formHolderProvider;
        this.globalErrorHandlerProvider = globalErrorHandlerProvider;
        this.stringProvider = stringProvider;
        this.currencyFormatProvider = currencyFormatProvider;
        this.ordersProvider = ordersProvider;
        this.volumeDiscountProvider = volumeDiscountProvider;
        this.tariffDetailsProvider = tariffDetailsProvider;
        this.storage = storage;
        this.firebaseConfigProvider = firebaseConfigProvider;
        this.apiTemplateFormatterProvider = apiTemplateFormatterProvider;
    }

    @Override
    public ComposeOrderRootPresenter get() {
        // Resolves every provider in field order and passes the results by position.
        // createPresenter's parameter list mirrors this order, so a new dependency has to be added
        // to the fields, the constructor, this call, createPresenter and create together. Where
        // adjacent types differ the compiler flags a swap, but keeping all lists aligned is what
        // ties each value to the right parameter.
        return createPresenter(module, fragmentProvider.get(), composeOrderProvider.get(), surgePricingProvider.get(), authProvider.get(), analyticsProvider.get(), formHolderProvider.get(), globalErrorHandlerProvider.get(), stringProvider.get(), currencyFormatProvider.get(), ordersProvider.get(), volumeDiscountProvider.get(), tariffDetailsProvider.get(), storage.get(), firebaseConfigProvider.get(), apiTemplateFormatterProvider.get());
    }

    /**
     * Builds the presenter from already-resolved objects and needs no factory instance. It
     * forwards the fifteen values to the module in the same order and lets
     * checkNotNullFromProvides throw a NullPointerException if the module returns null.
     */
    public static ComposeOrderRootPresenter createPresenter(ComposeOrderRootModule module,
                                                            ComposeOrderRootFragment fragment,
                                                            ComposeOrderProvider composeOrderProvider,
                                                            SurgePricingProvider surgePricingProvider,
                                                            AuthProviderContract authProvider,
                                                            AnalyticsProvider analyticsProvider,
                                                            ComposeOrderFormSharedReferenceHolder formHolder,
                                                            GlobalApiErrorHandlerContract globalErrorHandler,
                                                            StringProvider stringProvider,
                                                            CurrencyFormatProvider currencyFormatProvider,
                                                            OrdersProvider ordersProvider,
                                                            VolumeDiscountShownState volumeDiscountProvider,
                                                            TariffDetailsProvider tariffDetailsProvider,
                                                            JsonStorage storage,
                                                            FirebaseConfigProviderContract firebaseConfigProvider,
                                                            ApiTemplateFormatter apiTemplateFormatterProvider) {
        // The module receives every argument except itself, so its providePresenter signature has
        // to follow this exact order.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(fragment, composeOrderProvider, surgePricingProvider, authProvider, analyticsProvider, formHolder, globalErrorHandler, stringProvider, currencyFormatProvider, ordersProvider, volumeDiscountProvider, tariffDetailsProvider, storage, firebaseConfigProvider, apiTemplateFormatterProvider));
    }

    /**
     * Same sixteen arguments as the constructor and no checks, so a null Provider is only noticed
     * when get() dereferences it.
     */
    public static ComposeOrderRootPresenterFactory create(ComposeOrderRootModule module,
                                                          Provider<ComposeOrderRootFragment> fragmentProvider,
                                                          Provider<ComposeOrderProvider> composeOrderProvider,
                                                          Provider<SurgePricingProvider> surgePricingProvider,
                                                          Provider<AuthProviderContract> authProvider,
                                                          Provider<AnalyticsProvider> analyticsProvider,
                                                          Provider<ComposeOrderFormSharedReferenceHolder> formHolderProvider,
                                                          Provider<GlobalApiErrorHandlerContract> globalErrorHandlerProvider,
                                                          Provider<StringProvider> stringProvider,
                                                          Provider<CurrencyFormatProvider> currencyFormatProvider,
                                                          Provider<OrdersProvider> ordersProvider,
                                                          Provider<VolumeDiscountShownState> volumeDiscountProvider,
                                                          Provider<TariffDetailsProvider> tariffDetailsProvider,
                                                          Provider<JsonStorage> storage,
                                                          Provider<FirebaseConfigProviderContract> firebaseConfigProvider,
                                                          Provider<ApiTemplateFormatter> apiTemplateFormatterProvider) {
        return new ComposeOrderRootPresenterFactory(module, fragmentProvider, composeOrderProvider, surgePricingProvider, authProvider, analyticsProvider, formHolderProvider, globalErrorHandlerProvider, stringProvider, currencyFormatProvider, ordersProvider, volumeDiscountProvider, tariffDetailsProvider, storage, firebaseConfigProvider, apiTemplateFormatterProvider);
    }

}
