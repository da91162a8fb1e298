/*
 * Links each messages-list row kind to its layout and its holder class, so that an adapter can
 * inflate getLayout and build the holder through getConstructor by reflection.
 */
package com.zenberel.delivery.client.ui.orders.messages;

import android.content.Context;
import android.view.View;

import com.zenberel.delivery.client.R;

import java.lang.reflect.Constructor;

/**
 * Rows of the messages list: each names its layout and the holder built for it, whose constructor
 * takes (Context, ViewType, View).
 */
public enum ViewType {
    EMPTY_VIEW(R.layout.order_message_empty_row, EmptyViewHolder.class),
    MESSAGE_HEADER(R.layout.order_message_header, OrderMessageHeaderViewHolder.class),
    MESSAGE(R.layout.order_message_item, MessagesViewHolder.class),
    DIVIDER(R.layout.order_message_divider, DividerViewHolder.class);

    private final int layout;
    private final Class<? extends BaseViewHolder> holderClass;

    ViewType(int layout, Class<? extends BaseViewHolder> holderClass) {
        this.layout = layout;
        this.holderClass = holderClass;
    }

    public int getLayout() {
        return layout;
    }

    /**
     * Looks up the public constructor taking Context, ViewType and View. A holder class without
     * exactly that public signature makes this throw NoSuchMethodException.
     */
    public Constructor<? extends BaseViewHolder> getConstructor() throws NoSuchMethodException {
        return holderClass.getConstructor(Context.class, ViewType.class, View.class);
    }
}
