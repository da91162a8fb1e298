/*
 * Builds the transport-and-weight presenter through the module's providePresenter, feeding it the
 * order form, strings, the fragment itself and tariff details. An instance stores the module and
 * four providers. Each get() pulls fresh values from every provider and routes them through the
 * static providePresenter, which callers already holding plain instances can also use. Nothing is
 * cached here, so repeated get() calls return whatever the module builds each time.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.model.compose_order.local.ComposeOrderForm;
import ru.mibetec.model.tariff_details.TariffDetailsProvider;
import ru.mibetec.base.strings.StringProvider;

public final class ComposeOrderTransportAndWeightPresenterFactory implements Factory<ComposeOrderTransportAndWeightPresenter> {
    private final ComposeOrderTransportAndWeightModule module;
    private final Provider<ComposeOrderForm> formProvider;
    private final Provider<StringProvider> stringsProvider;
    /**
     * get() asks this provider for the fragment on every call, so each presenter is bound to
     * whatever fragment the provider returns at that moment.
     */
    private final Provider<ComposeOrderTransportAndWeightFragment> fragmentProvider;
    private final Provider<TariffDetailsProvider> tariffDetailsProvider;

    /**
     * Providers are stored by position.
     */
    public ComposeOrderTransportAndWeightPresenterFactory(ComposeOrderTransportAndWeightModule composeOrderTransportAndWeightModule, Provider<ComposeOrderForm> formProvider, Provider<StringProvider> stringsProvider, Provider<ComposeOrderTransportAndWeightFragment> fragmentProvider, Provider<TariffDetailsProvider> tariffDetailsProvider) {
        this.module = composeOrderTransportAndWeightModule;
        this.formProvider = formProvider;
        this.stringsProvider = stringsProvider;
        this.fragmentProvider = fragmentProvider;
        this.tariffDetailsProvider = tariffDetailsProvider;
    }

    /**
     * Static entry for callers that already hold plain instances rather than providers. The
     * module's result goes through Preconditions.checkNotNullFromProvides.
     */
    public static ComposeOrderTransportAndWeightPresenter providePresenter(ComposeOrderTransportAndWeightModule composeOrderTransportAndWeightModule, ComposeOrderForm composeOrderForm, StringProvider stringProvider, ComposeOrderTransportAndWeightFragment composeOrderTransportAndWeightFragment, TariffDetailsProvider tariffDetailsProvider) {
        // A null from the module makes checkNotNullFromProvides throw a NullPointerException, so
        // this method never returns null.
        return Preconditions.checkNotNullFromProvides(composeOrderTransportAndWeightModule.providePresenter(composeOrderForm, stringProvider, composeOrderTransportAndWeightFragment, tariffDetailsProvider));
    }

    /**
     * Same as calling the constructor: each call makes a new factory and does not check the
     * providers.
     */
    public static ComposeOrderTransportAndWeightPresenterFactory create(ComposeOrderTransportAndWeightModule composeOrderTransportAndWeightModule, Provider<ComposeOrderForm> formProvider, Provider<StringProvider> stringsProvider, Provider<ComposeOrderTransportAndWeightFragment> fragmentProvider, Provider<TariffDetailsProvider> tariffDetailsProvider) {
        return new ComposeOrderTransportAndWeightPresenterFactory(composeOrderTransportAndWeightModule, formProvider, stringsProvider, fragmentProvider, tariffDetailsProvider);
    }

    @Override
    public ComposeOrderTransportAndWeightPresenter get() {
        // Providers are queried left to right in parameter order; if one throws, the later ones
        // are not called and the module is never reached.
        return providePresenter(this.module, this.formProvider.get(), this.stringsProvider.get(), this.fragmentProvider.get(), this.tariffDetailsProvider.get());
    }
}
