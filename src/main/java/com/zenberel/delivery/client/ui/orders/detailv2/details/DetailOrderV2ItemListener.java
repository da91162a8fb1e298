package com.zenberel.delivery.client.ui.orders.detailv2.details;

/**
 * Listener for item click event
 */
public interface DetailOrderV2ItemListener {

    /**
     * The position is passed as an int; no item object comes with it.
     */
    void onItemClick(int position);

}
