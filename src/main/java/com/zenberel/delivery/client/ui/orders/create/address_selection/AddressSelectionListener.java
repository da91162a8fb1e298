/*
 * Callback for handing an AddressSelection back to whatever code listens for the chosen address.
 */
package com.zenberel.delivery.client.ui.orders.create.address_selection;

import ru.mibetec.model.compose_order.local.AddressSelection;

/**
 * Слушатель событий выбора адресов.
 */

public interface AddressSelectionListener {

    void onAddressSelected(AddressSelection addressSelection);
}
