/*
 * Maps each kind of row in the order detail list to its layout resource. For some kinds it also
 * names the holder class whose (Context, ViewType, View) constructor builds that row by
 * reflection.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;

import app.resources.LayoutIds;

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

    /**
     * The (Context, ViewType, View) constructor of the row's holder. The status, description and
     * tracking link rows have no such holder in this version.
     */
    public Constructor<? extends AbstractViewHolder> getConstructor() throws NoSuchMethodException {
        Class<? extends AbstractViewHolder> holder;
        switch (this) {
            case DOCS: holder = DocsViewHolder.class; break;
            case EMPTY: holder = EmptyViewHolder.class; break;
            case MAP: holder = MapViewHolder.class; break;
            case ADDRESS: holder = AddressViewHolder.class; break;
            // A new constant needs a case here; otherwise asking for its constructor throws.
            default: throw new NoSuchMethodException("No row holder for " + this);
        }
        // Class.getConstructor finds only a public constructor with exactly these parameter types
        // and throws NoSuchMethodException otherwise. Callers must still invoke the constructor
        // with matching arguments.
        return holder.getConstructor(Context.class, ViewType.class, View.class);
    }
}
