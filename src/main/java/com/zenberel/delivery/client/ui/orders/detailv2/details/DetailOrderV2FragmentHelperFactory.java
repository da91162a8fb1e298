/*
 * Dagger factory that supplies a SpanFormatter by handing the DetailOrderV2Fragment from its
 * provider to the module's createItemDecoration.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mibetec.base.utils.SpanFormatter;

public final class DetailOrderV2FragmentHelperFactory implements Factory<SpanFormatter> {
    private final DetailOrderV2Module module;

    private final Provider<DetailOrderV2Fragment> fragmentProvider;

    public DetailOrderV2FragmentHelperFactory(DetailOrderV2Module module,
            Provider<DetailOrderV2Fragment> fragmentProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
    }

    public static SpanFormatter provideFragmentHelper(DetailOrderV2Module module, DetailOrderV2Fragment fragment) {
        // checkNotNullFromProvides turns a null from createItemDecoration into a
        // NullPointerException, so get() never returns null.
        return Preconditions.checkNotNullFromProvides(module.createItemDecoration(fragment));
    }

    public static DetailOrderV2FragmentHelperFactory create(DetailOrderV2Module module,
            Provider<DetailOrderV2Fragment> fragmentProvider) {
        return new DetailOrderV2FragmentHelperFactory(module, fragmentProvider);
    }

    @Override
    public SpanFormatter get() {
        // The fragment is fetched and createItemDecoration runs again on every get(); no result is
        // cached here.
        return provideFragmentHelper(module, fragmentProvider.get());
    }
}
