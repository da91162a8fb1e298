/*
 * Dagger factory for DetailOrderErrorV2Presenter. get() resolves the fragment, a StringProvider
 * and a Cicerone Router from their providers, then passes them through the static providePresenter
 * to the module's createPresenter.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.error;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.github.terrakok.cicerone.Router;

import ru.mibetec.base.strings.StringProvider;

public final class DetailOrderErrorV2PresenterFactory implements Factory<DetailOrderErrorV2Presenter> {
    private final DetailOrderErrorV2Module module;

    private final Provider<DetailOrderErrorV2Fragment> fragmentProvider;

    private final Provider<StringProvider> interactorProvider;

    /**
     * Supplies the Cicerone Router handed to createPresenter as its last argument.
     */
    private final Provider<Router> errorProvider;

    public DetailOrderErrorV2PresenterFactory(DetailOrderErrorV2Module module,
            Provider<DetailOrderErrorV2Fragment> fragmentProvider,
            Provider<StringProvider> interactorProvider, Provider<Router> errorProvider) {
        this.module = module;
        this.fragmentProvider = fragmentProvider;
        this.interactorProvider = interactorProvider;
        this.errorProvider = errorProvider;
    }

    public static DetailOrderErrorV2PresenterFactory create(DetailOrderErrorV2Module module,
            Provider<DetailOrderErrorV2Fragment> fragmentProvider,
            Provider<StringProvider> interactorProvider, Provider<Router> errorProvider) {
        return new DetailOrderErrorV2PresenterFactory(module, fragmentProvider, interactorProvider, errorProvider);
    }

    public static DetailOrderErrorV2Presenter providePresenter(DetailOrderErrorV2Module module,
            DetailOrderErrorV2Fragment fragment, StringProvider strings, Router router) {
        // checkNotNullFromProvides throws a NullPointerException instead of letting a null
        // presenter from createPresenter through.
        return Preconditions.checkNotNullFromProvides(module.createPresenter(fragment, strings, router));
    }

    @Override
    public DetailOrderErrorV2Presenter get() {
        // Providers are called once per get(), in parameter order: fragment, strings, router.
        return providePresenter(module, fragmentProvider.get(), interactorProvider.get(), errorProvider.get());
    }
}
