/*
 * The presenter sets these in turn as the map moves, its position is geocoded, and an address is
 * or is not found.
 */
package com.zenberel.delivery.client.ui.orders.create.address_selection

/** What the pin in the middle of the map tells: the map is moving, the address under it is looked up, found or not found. */
enum class MapPinState {
    MOVING,
    LOADING,
    ADDRESS_FOUND,
    ADDRESS_NOT_FOUND,
}
