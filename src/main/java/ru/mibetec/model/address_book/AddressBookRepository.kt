/*
 * Turns the server's address book reply into suggestions tagged as address book entries. A missing
 * list gives an empty result, and entries without a non-blank address are dropped. A location is
 * attached only when both coordinates are present, so a latitude with no longitude gives no
 * location. Errors from the server call pass through the Single unchanged.
 */
package ru.mibetec.model.address_book

import io.reactivex.Single
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.address_book.remote.AddressBookApi
import ru.mibetec.model.address_suggestion.local.AddressSuggestion
import ru.mibetec.model.address_suggestion.local.AddressSuggestionsSource

/** The client's address book, offered before anything is typed. */
class AddressBookRepository(private val api: AddressBookApi) {
    fun getAddresses(): Single<List<AddressSuggestion>> =
        api.queryAddresses().map { dto ->
            dto.addresses.orEmpty().mapNotNull { entry ->
                val address = entry.address?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val location = if (entry.latitude != null && entry.longitude != null) GeoLocation(entry.latitude, entry.longitude) else null
                AddressSuggestion(address, null, location, AddressSuggestionsSource.ADDRESS_BOOK)
            }
        }
}
