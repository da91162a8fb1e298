/*
 * Pairs a view type with an untyped data object, both package-visible, for one row.
 */
package com.zenberel.delivery.client.ui.orders.list;

import com.zenberel.delivery.client.ui.orders.detail.viewholders.ViewType;

public class ItemHolder {
    ViewType viewType;
    Object data;

    public ItemHolder(ViewType viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }
}
