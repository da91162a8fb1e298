/*
 * Names the two ways the address selection screen can first show.
 */
package ru.mibetec.model.compose_order.local

/** How the address selection screen opens: on the map, or with the text search. */
enum class AddressSelectionMode {
    MAP,
    TEXT_SEARCH,
}
