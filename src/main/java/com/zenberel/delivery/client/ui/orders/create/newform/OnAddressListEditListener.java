/*
 * Callbacks for adding a new address entry and for removing an existing one by its string id.
 */
package com.zenberel.delivery.client.ui.orders.create.newform;

public interface OnAddressListEditListener {
    void addNewAddress();
    void removeAddress(String id);
}
