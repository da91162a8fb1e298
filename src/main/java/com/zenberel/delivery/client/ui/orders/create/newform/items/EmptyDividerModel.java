/*
 * Spacer row model with no id and no fields; only its type, the divider resource id, sets it
 * apart.
 */
package com.zenberel.delivery.client.ui.orders.create.newform.items;

import com.zenberel.delivery.client.R;

public class EmptyDividerModel extends AbstractOrderCreateModel {

    public EmptyDividerModel() {
        super(null);
    }

    @Override
    public int getType() {
        return R.id.empty_divider_vh;
    }

    @Override
    public void setAllFieldsVisible() {

    }
}
