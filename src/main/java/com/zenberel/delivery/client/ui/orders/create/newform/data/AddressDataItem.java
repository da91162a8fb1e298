/*
 * Holds one address of the order form with its zero-based place among the addresses, which
 * OrderData sorts by and renumbers after a removal.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.data;

public class AddressDataItem extends BaseDataItem {
    private int addressPosition;

    public AddressDataItem(String id, int addressPosition) {
        super(id);
        this.addressPosition = addressPosition;
    }

    public int getAddressPosition() {
        return addressPosition;
    }

    public void setAddressPosition(int addressPosition) {
        this.addressPosition = addressPosition;
    }
}
