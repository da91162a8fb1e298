/*
 * Holder for a row with nothing to bind: refresh does nothing, so setting an order leaves the
 * inflated view as it was.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.content.Context;
import android.view.View;

public class EmptyViewHolder extends AbstractViewHolder
{
    public EmptyViewHolder(Context context, ViewType viewType, View itemView)
    {
        super(context, viewType, itemView);
    }

    @Override
    public void refresh()
    {

    }
}
