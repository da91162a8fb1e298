/*
 * Produces an AddressSuggestionsApi from an ApiBuilder and an AppConfigProvider, both obtained
 * through javax.inject providers. create() and the constructor only store the module and the
 * providers. The work happens in get(), which resolves the ApiBuilder first, then the app config,
 * and passes both to the static provide method. That method calls the module and uses
 * Preconditions.checkNotNullFromProvides, so a null from the module surfaces as a
 * NullPointerException.
 */
package ru.mibetec.model.address_suggestion;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.base.model.network.ApiBuilder;
import ru.mibetec.model.address_suggestion.remote.AddressSuggestionsApi;
import ru.mibetec.model.appconfig.AppConfigProvider;

public final class AddressSuggestionsApiFactory implements Factory {

    private final AddressSuggestionModule module;

    private final Provider<ApiBuilder> networkProvider;

    private final Provider<AppConfigProvider> appConfigProvider;

    public AddressSuggestionsApiFactory(
            AddressSuggestionModule module,
            Provider<ApiBuilder> networkProvider,
            Provider<AppConfigProvider> appConfigProvider
    ) {
        this.module = module;
        this.networkProvider = networkProvider;
        this.appConfigProvider = appConfigProvider;
    }

    /**
     * Static form for callers that already hold the dependencies.
     */
    public static AddressSuggestionsApi provideAddressSuggestionsApi(
            AddressSuggestionModule module,
            ApiBuilder apiBuilder,
            AppConfigProvider appConfigProvider
    ) {
        return Preconditions.checkNotNullFromProvides(module.provideAddressSuggestionsApi(apiBuilder, appConfigProvider));
    }

    public static AddressSuggestionsApiFactory create(
            AddressSuggestionModule module,
            Provider<ApiBuilder> networkProvider,
            Provider<AppConfigProvider> appConfigProvider
    ) {
        return new AddressSuggestionsApiFactory(module, networkProvider, appConfigProvider);
    }

    /**
     * Every call resolves both providers and asks the module again; any caching has to come from
     * the providers or the module.
     */
    @Override
    public AddressSuggestionsApi get() {
        return provideAddressSuggestionsApi(
                this.module,
                this.networkProvider.get(),
                this.appConfigProvider.get()
        );
    }
}
