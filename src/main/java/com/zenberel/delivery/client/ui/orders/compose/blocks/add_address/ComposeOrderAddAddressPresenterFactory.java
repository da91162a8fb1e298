/*
 * Dagger Factory for the add-address block presenter. get() resolves the form and string
 * providers, and the static providePresenter hands both to the ComposeOrder module's
 * providePresenter, turning a null result into a NullPointerException. create mirrors the
 * constructor so callers can build the factory without new.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.add_address;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.model.compose_order.local.ComposeOrderForm;
import ru.mibetec.base.strings.StringProvider;

public final class ComposeOrderAddAddressPresenterFactory implements Factory<ComposeOrderAddAddressPresenter> {

    /**
     * Held directly rather than through a Provider, so every presenter this factory builds comes
     * from the same module instance.
     */
    private final ComposeOrder module;

    /**
     * The presenter gets whichever form instance this provider yields when get() runs.
     */
    private final Provider<ComposeOrderForm> formProvider;

    private final Provider<StringProvider> stringProvider;

    public ComposeOrderAddAddressPresenterFactory(ComposeOrder module,
                                                  Provider<ComposeOrderForm> formProvider,
                                                  Provider<StringProvider> stringProvider) {
        this.module = module;
        this.formProvider = formProvider;
        this.stringProvider = stringProvider;
    }

    @Override
    public ComposeOrderAddAddressPresenter get() {
        // Both providers are asked again on each call, so separate presenters share a form only if
        // that binding returns one instance.
        return providePresenter(module, formProvider.get(), stringProvider.get());
    }

    /**
     * Can be called with ready objects, bypassing the providers; the null check on the module's
     * result still applies.
     */
    public static ComposeOrderAddAddressPresenter providePresenter(ComposeOrder module, ComposeOrderForm form, StringProvider stringProvider) {
        return Preconditions.checkNotNullFromProvides(module.providePresenter(form, stringProvider));
    }

    public static ComposeOrderAddAddressPresenterFactory create(ComposeOrder module,
                                                                Provider<ComposeOrderForm> formProvider,
                                                                Provider<StringProvider> stringProvider) {
        return new ComposeOrderAddAddressPresenterFactory(module, formProvider, stringProvider);
    }
}
