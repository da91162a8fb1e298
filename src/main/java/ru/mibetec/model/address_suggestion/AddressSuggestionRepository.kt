/*
 * Turns the user's text into a suggestions request for the current region, and maps the server's
 * reply into app suggestions, dropping entries that cannot be shown.
 */
package ru.mibetec.model.address_suggestion

import io.reactivex.Single
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.address_suggestion.local.AddressSuggestion
import ru.mibetec.model.address_suggestion.local.AddressSuggestionsSource
import ru.mibetec.model.address_suggestion.remote.AddressSuggestionsApi
import ru.mibetec.model.region.Region2

/** The server's address suggestions in the client's current region; a blank query has none. */
class AddressSuggestionRepository(
    private val api: AddressSuggestionsApi,
    private val region: Region2,
) {
    fun getSuggestions(query: String): Single<List<AddressSuggestion>> {
        // Whitespace-only text such as "  " never reaches the server; the Single succeeds at once
        // with an empty list.
        if (query.isBlank()) return Single.just(emptyList())
        // The region is read when getSuggestions is called, not when the Single is subscribed. A
        // null suggestions list becomes empty.
        return api.querySuggestions(query.trim(), region.currentRegion().id)
            .map { dto ->
                dto.suggestions.orEmpty().mapNotNull { suggestion ->
                    val address = suggestion.streetLevelAddress?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                    // Entries whose street address is null or blank are dropped. A location needs
                    // both coordinates, so if either is missing the location is null.
                    val location = if (suggestion.latitude != null && suggestion.longitude != null) {
                        GeoLocation(suggestion.latitude, suggestion.longitude)
                    } else {
                        null
                    }
                    AddressSuggestion(address, suggestion.cityLevelAddress, location, AddressSuggestionsSource.SERVER)
                }
            }
    }
}
