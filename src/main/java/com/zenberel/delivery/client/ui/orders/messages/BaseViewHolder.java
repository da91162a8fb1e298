/*
 * Base for the order-message list rows: stores the context and row type, and each subclass casts
 * the adapter's untyped item data inside bindData.
 */
package com.zenberel.delivery.client.ui.orders.messages;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected ViewType viewType;
    protected Context context;

    public abstract void bindData(Object data);

    public BaseViewHolder(Context context, ViewType viewType, View itemView) {
        super(itemView);
        this.context = context;
        this.viewType = viewType;
    }
}
