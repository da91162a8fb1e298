/*
 * Dagger Factory that produces the compose-order form for a fragment. get() fetches the current
 * Fragment from its provider and passes it through the static provideComposeOrderForm to
 * ComposeOrderBlockFactory.provideForm, which must not return null.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.model.compose_order.local.ComposeOrderForm;

public final class ComposeOrderFormFactory implements Factory<ComposeOrderForm> {

    private final ComposeOrderBlockFactory factory;
    /**
     * Written with the fully qualified androidx type, the same class the import names; it is read
     * again on every get().
     */
    private final Provider<androidx.fragment.app.Fragment> fragmentProvider;

    public ComposeOrderFormFactory(ComposeOrderBlockFactory factory, Provider<androidx.fragment.app.Fragment> fragmentProvider) {
        this.factory = factory;
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public ComposeOrderForm get() {
        return provideComposeOrderForm(factory, fragmentProvider.get());
    }

    public static ComposeOrderForm provideComposeOrderForm(ComposeOrderBlockFactory factory, Fragment fragment) {
        // checkNotNullFromProvides turns a null form into a NullPointerException at provision
        // time.
        return Preconditions.checkNotNullFromProvides(factory.provideForm(fragment));
    }

    public static ComposeOrderFormFactory create(ComposeOrderBlockFactory factory, Provider<androidx.fragment.app.Fragment> fragmentProvider) {
        return new ComposeOrderFormFactory(factory, fragmentProvider);
    }
}
