/*
 * Base holder for the order detail rows. bind and bindOrder store the order in both fields and
 * then call updateContent before bind, so a subclass may override either hook. resume and pause
 * are final and only forward to onResume and onPause, which subclasses override. onDestroy is a
 * separate hook with no forwarding method.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.mibetec.model.order.local.Order;

/**
 * Base of the rows of the order detail screen. A row is drawn from the order it was last bound
 * to; rows that live outside the list (status, map) are also paused and resumed with the screen.
 */
public abstract class BaseOrderViewHolder extends RecyclerView.ViewHolder {

    protected final Context context;
    protected final ViewType viewType;

    /**
     * The order last bound; both names refer to it.
     */
    protected Order currentOrder;
    protected Order order;

    public BaseOrderViewHolder(Context context, ViewType viewType, View itemView) {
        super(itemView);
        this.context = context;
        this.viewType = viewType;
    }

    public void bind(Order order) {
        bindOrder(order);
    }

    /**
     * Both fields are set before either hook runs, so each hook sees the new order whichever field
     * it reads.
     */
    public void bindOrder(Order newOrder) {
        this.currentOrder = newOrder;
        this.order = newOrder;
        updateContent();
        bind();
    }

    /**
     * Redraws the row from currentOrder.
     */
    public void updateContent() {
    }

    /**
     * Redraws the row from order.
     */
    public void bind() {
    }

    public final void resume() {
        onResume();
    }

    public final void pause() {
        onPause();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
