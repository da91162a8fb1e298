/*
 * Dagger factory that obtains a SpanFormatter from the confirmation module's provideService, using
 * the fragment supplied by its provider. get() resolves the fragment again on each call and passes
 * it to the static provideService, which rejects a null result. No formatter is cached here.
 */
package com.zenberel.delivery.client.ui.orders.compose.confirmation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ru.mibetec.base.utils.SpanFormatter;

public final class ComposeOrderConfirmationProviderFactory implements Factory<SpanFormatter> {
    private final ComposeOrderConfirmationModule module;
    private final Provider<ComposeOrderConfirmationFragment> fragmentProvider;

    public ComposeOrderConfirmationProviderFactory(ComposeOrderConfirmationModule composeOrderConfirmationModule, Provider<ComposeOrderConfirmationFragment> fragmentProvider) {
        this.module = composeOrderConfirmationModule;
        this.fragmentProvider = fragmentProvider;
    }

    /**
     * Can be called directly by code that already holds a fragment; a null formatter from the
     * module ends in a NullPointerException rather than a null return.
     */
    public static SpanFormatter provideService(ComposeOrderConfirmationModule composeOrderConfirmationModule, ComposeOrderConfirmationFragment composeOrderConfirmationFragment) {
        // The module's result goes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(composeOrderConfirmationModule.provideService(composeOrderConfirmationFragment));
    }

    public static ComposeOrderConfirmationProviderFactory create(ComposeOrderConfirmationModule composeOrderConfirmationModule, Provider<ComposeOrderConfirmationFragment> fragmentProvider) {
        return new ComposeOrderConfirmationProviderFactory(composeOrderConfirmationModule, fragmentProvider);
    }

    @Override
    public SpanFormatter get() {
        return provideService(this.module, this.fragmentProvider.get());
    }
}
