/*
 * Row model with no id and no fields, whose only content is its type; setAllFieldsVisible
 * therefore marks nothing.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.items;

import com.zenberel.delivery.client.R;

public class AddAddressModel extends AbstractOrderCreateModel {

    public AddAddressModel() {
        super(null);
    }

    @Override
    public int getType() {
        return R.id.add_address_vh;
    }

    @Override
    public void setAllFieldsVisible() {

    }
}
