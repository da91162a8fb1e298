/*
 * Supplies an AddressSuggestionRepository by combining an AddressSuggestionsApi and a Region2
 * through the module. On each call, get() asks both providers for a value, in that order, and
 * passes them to the static provide method. That method delegates to the module and turns a null
 * return into a NullPointerException through Dagger's Preconditions.
 */
package ru.mibetec.model.address_suggestion;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mibetec.model.address_suggestion.remote.AddressSuggestionsApi;
import ru.mibetec.model.region.Region2;

public final class AddressSuggestionRepositoryFactory implements Factory {

    private final AddressSuggestionModule module;

    private final Provider<AddressSuggestionsApi> apiProvider;

    private final Provider<Region2> regionProvider;

    public AddressSuggestionRepositoryFactory(
            AddressSuggestionModule module,
            Provider<AddressSuggestionsApi> apiProvider,
            Provider<Region2> regionProvider
    ) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.regionProvider = regionProvider;
    }

    /**
     * The parameter named regionProvider is the Region2 itself, not a provider.
     */
    public static AddressSuggestionRepository provideAddressSuggestionRepository(
            AddressSuggestionModule module,
            AddressSuggestionsApi api,
            Region2 regionProvider
    ) {
        return Preconditions.checkNotNullFromProvides(module.provideAddressSuggestionRepository(api, regionProvider));
    }

    /**
     * Only wraps the constructor; the providers are stored without being evaluated, so nothing is
     * resolved until get() is called.
     */
    public static AddressSuggestionRepositoryFactory create(
            AddressSuggestionModule module,
            Provider<AddressSuggestionsApi> apiProvider,
            Provider<Region2> regionProvider
    ) {
        return new AddressSuggestionRepositoryFactory(module, apiProvider, regionProvider);
    }

    @Override
    public AddressSuggestionRepository get() {
        // No caching happens here: each call resolves both providers again and asks the module for
        // a new result.
        return provideAddressSuggestionRepository(
                this.module,
                this.apiProvider.get(),
                this.regionProvider.get()
        );
    }
}
