/*
 * Moxy view contract for the add-address block, which only receives text to display.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.add_address;

import moxy.MvpView;

public interface ComposeOrderAddAddressView extends MvpView {

    void setText(String text);
}
