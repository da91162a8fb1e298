/*
 * Builds the suggestions API from the shared ApiBuilder, then wraps that API and the region source
 * in a repository, so callers get suggestions without touching Retrofit.
 */
package ru.mibetec.model.address_suggestion

import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.model.address_suggestion.remote.AddressSuggestionsApi
import ru.mibetec.model.appconfig.AppConfigProvider
import ru.mibetec.model.region.Region2

/** Makes the address suggestion call and its repository. */
class AddressSuggestionModule {
    fun provideAddressSuggestionsApi(apiBuilder: ApiBuilder, appConfigProvider: AppConfigProvider): AddressSuggestionsApi =
        apiBuilder.create(AddressSuggestionsApi::class.java)

    /**
     * Each call makes a new repository.
     */
    fun provideAddressSuggestionRepository(api: AddressSuggestionsApi, region: Region2): AddressSuggestionRepository =
        AddressSuggestionRepository(api, region)
}
