package ru.mibetec.model.address_suggestion.local

import ru.mibetec.base.utils.GeoLocation

/** An address offered for what the user typed: the street address, its city and its place. */
data class AddressSuggestion(
    val address: String,
    val city: String?,
    val location: GeoLocation?,
    val source: AddressSuggestionsSource,
)
