/*
 * Builds the weight block's presenter from the order form and strings through the module's
 * providePresenter. get() fetches both values from their providers on each call and passes them to
 * the static providePresenter, which callers with plain instances can also use. Nothing is cached,
 * so each get() yields whatever the module returns.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.weight;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.model.compose_order.local.ComposeOrderForm;
import ru.mibetec.base.strings.StringProvider;

public final class ComposeOrderWeightPresenterFactory implements Factory<ComposeOrderWeightPresenter> {
    private final ComposeOrderWeightModule module;
    private final Provider<ComposeOrderForm> formProvider;
    private final Provider<StringProvider> stringsProvider;

    public ComposeOrderWeightPresenterFactory(ComposeOrderWeightModule composeOrderWeightModule, Provider<ComposeOrderForm> formProvider, Provider<StringProvider> stringsProvider) {
        this.module = composeOrderWeightModule;
        this.formProvider = formProvider;
        this.stringsProvider = stringsProvider;
    }

    public static ComposeOrderWeightPresenter providePresenter(ComposeOrderWeightModule composeOrderWeightModule, ComposeOrderForm composeOrderForm, StringProvider stringProvider) {
        // A null from the module makes checkNotNullFromProvides throw a NullPointerException
        // instead of returning null.
        return Preconditions.checkNotNullFromProvides(composeOrderWeightModule.providePresenter(composeOrderForm, stringProvider));
    }

    public static ComposeOrderWeightPresenterFactory create(ComposeOrderWeightModule composeOrderWeightModule, Provider<ComposeOrderForm> formProvider, Provider<StringProvider> stringsProvider) {
        return new ComposeOrderWeightPresenterFactory(composeOrderWeightModule, formProvider, stringsProvider);
    }

    @Override
    public ComposeOrderWeightPresenter get() {
        // The form is requested before the strings; if the form provider throws, the strings
        // provider is never called.
        return providePresenter(this.module, this.formProvider.get(), this.stringsProvider.get());
    }
}
