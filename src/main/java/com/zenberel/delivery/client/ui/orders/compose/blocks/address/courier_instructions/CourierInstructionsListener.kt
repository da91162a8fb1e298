package com.zenberel.delivery.client.ui.orders.compose.blocks.address.courier_instructions

/** The address block that opened the courier instructions screen. */
interface CourierInstructionsListener {
    /** The instructions screen has closed; what it wrote is in the form. */
    fun onAddressFormDismissed()
}
