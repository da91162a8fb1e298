/*
 * Tags each suggestion's origin; analyticsName is the reported string, such as ADDRESS_BOOK as
 * "address_book".
 */
package ru.mibetec.model.address_suggestion.local

/** Where an address suggestion came from, under the name analytics reports it by. */
enum class AddressSuggestionsSource(val analyticsName: String) {
    SERVER("server"),
    ADDRESS_BOOK("address_book"),
    RECENT("recent"),
}
