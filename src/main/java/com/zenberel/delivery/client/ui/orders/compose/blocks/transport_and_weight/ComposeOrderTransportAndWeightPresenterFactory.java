package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.model.compose_order.local.ComposeOrderForm;
import ru.mibetec.model.tariff_details.TariffDetailsProvider;
import ru.mibetec.base.strings.StringProvider;

/**
 * Builds the transport-and-weight presenter. On each get(), the form, strings, fragment and tariff
 * details go to the module.
 */
public final class ComposeOrderTransportAndWeightPresenterFactory implements Factory<ComposeOrderTransportAndWeightPresenter> {
    private final ComposeOrderTransportAndWeightModule module;
    private final Provider<ComposeOrderForm> formProvider;
    private final Provider<StringProvider> interactorProvider;
    private final Provider<ComposeOrderTransportAndWeightFragment> fragmentProvider;
    private final Provider<TariffDetailsProvider> tariffDetailsProvider;

    /**
     * Providers are stored by position. The second one supplies the StringProvider, although its
     * field is named interactorProvider.
     */
    public ComposeOrderTransportAndWeightPresenterFactory(ComposeOrderTransportAndWeightModule composeOrderTransportAndWeightModule, Provider<ComposeOrderForm> presenterProvider, Provider<StringProvider> presenterProvider2, Provider<ComposeOrderTransportAndWeightFragment> presenterProvider3, Provider<TariffDetailsProvider> presenterProvider4) {
        this.module = composeOrderTransportAndWeightModule;
        this.formProvider = presenterProvider;
        this.interactorProvider = presenterProvider2;
        this.fragmentProvider = presenterProvider3;
        this.tariffDetailsProvider = presenterProvider4;
    }

    /**
     * Static entry for callers that already hold plain instances rather than providers. The
     * module's result goes through Preconditions.checkNotNullFromProvides.
     */
    public static ComposeOrderTransportAndWeightPresenter providePresenter(ComposeOrderTransportAndWeightModule composeOrderTransportAndWeightModule, ComposeOrderForm composeOrderForm, StringProvider stringProvider, ComposeOrderTransportAndWeightFragment composeOrderTransportAndWeightFragment, TariffDetailsProvider tariffDetailsProvider) {
        return Preconditions.checkNotNullFromProvides(composeOrderTransportAndWeightModule.providePresenter(composeOrderForm, stringProvider, composeOrderTransportAndWeightFragment, tariffDetailsProvider));
    }

    public static ComposeOrderTransportAndWeightPresenterFactory create(ComposeOrderTransportAndWeightModule composeOrderTransportAndWeightModule, Provider<ComposeOrderForm> presenterProvider, Provider<StringProvider> presenterProvider2, Provider<ComposeOrderTransportAndWeightFragment> presenterProvider3, Provider<TariffDetailsProvider> presenterProvider4) {
        return new ComposeOrderTransportAndWeightPresenterFactory(composeOrderTransportAndWeightModule, presenterProvider, presenterProvider2, presenterProvider3, presenterProvider4);
    }

    @Override
    public ComposeOrderTransportAndWeightPresenter get() {
        // Every provider is asked again on each call, in the module's parameter order. Nothing is
        // cached in this factory.
        return providePresenter(this.module, this.formProvider.get(), this.interactorProvider.get(), this.fragmentProvider.get(), this.tariffDetailsProvider.get());
    }
}
