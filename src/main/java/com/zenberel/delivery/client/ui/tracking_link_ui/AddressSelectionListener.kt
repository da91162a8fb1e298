package com.zenberel.delivery.client.ui.tracking_link_ui

/**
 * Told which of the addresses offered by [AddressesFragment] the client picked.
 */
interface AddressSelectionListener {
    /**
     * The position is the index of the row shown in the list, not the address number.
     */
    fun onAddressSelected(position: Int)
}
