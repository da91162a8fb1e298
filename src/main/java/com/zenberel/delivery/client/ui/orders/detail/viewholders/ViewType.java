package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import app.resources.LayoutIds;

/**
 * Each constant names the layout inflated for that row type, so a new row type needs its own
 * layout id here.
 */
public enum ViewType {
    ORDER_DESCRIPTION(LayoutIds.item_order_description),
    DOCS(LayoutIds.item_order_docs),
    EMPTY(LayoutIds.item_order_empty),
    MAP(LayoutIds.item_order_map),
    ORDER_STATUS(LayoutIds.item_order_status),
    ADDRESS(LayoutIds.item_order_address),
    TRACKING_URL(LayoutIds.item_order_tracking_url);

    private final int layout;

    ViewType(int layout) {
        this.layout = layout;
    }

    public int getLayout() {
        return layout;
    }
}
