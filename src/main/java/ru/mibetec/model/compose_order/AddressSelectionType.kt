/*
 * Values that name how a point's address was picked; no behaviour is attached to them.
 */
package ru.mibetec.model.compose_order

/** How the user arrived at the address of a point: from a suggestion, the map, a recent address or where they stand. */
enum class AddressSelectionType {
    SUGGESTION,
    MAP,
    RECENT_ADDRESS,
    CURRENT_LOCATION,
}
