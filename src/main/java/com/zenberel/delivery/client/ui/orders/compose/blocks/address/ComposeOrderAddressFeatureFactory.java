/*
 * Dagger Factory that supplies a SpanFormatter for the address block. get() takes the current
 * address fragment from its provider and passes it through the static provideAddressFeature to
 * AddressBlockFactory.createItemDecoration, throwing if that returns null.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.utils.SpanFormatter;

public final class ComposeOrderAddressFeatureFactory implements Factory<SpanFormatter> {

    /**
     * Held directly, so one AddressBlockFactory instance serves every get() call.
     */
    private final AddressBlockFactory factory;
    private final Provider<ComposeOrderAddressFragment> fragmentProvider;

    public ComposeOrderAddressFeatureFactory(AddressBlockFactory factory,
                                             Provider<ComposeOrderAddressFragment> fragmentProvider) {
        this.factory = factory;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public SpanFormatter get() {
        return provideAddressFeature(factory, fragmentProvider.get());
    }

    /**
     * Usable with an already-obtained fragment; the result is whatever createItemDecoration
     * returns, with only a null check added.
     */
    public static SpanFormatter provideAddressFeature(AddressBlockFactory factory, ComposeOrderAddressFragment fragment) {
        return Preconditions.checkNotNullFromProvides(factory.createItemDecoration(fragment));
    }

    public static ComposeOrderAddressFeatureFactory create(AddressBlockFactory factory,
                                                           Provider<ComposeOrderAddressFragment> fragmentProvider) {
        return new ComposeOrderAddressFeatureFactory(factory, fragmentProvider);
    }
}
