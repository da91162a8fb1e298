package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zenberel.delivery.client.model.OrderInterface;

/**
 * Base for the order detail rows. The order stays null until setOrder is called, so refresh must
 * not read it before then.
 */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder
{
    protected Context context;
    protected ViewType viewType;
    protected OrderInterface order;

    public AbstractViewHolder(Context context, ViewType viewType, View itemView)
    {
        super(itemView);
        this.context = context;
        this.viewType = viewType;
    }

    /**
     * Every bind redraws the row at once, so a recycled holder never keeps the previous order's
     * state.
     */
    public void setOrder(OrderInterface order)
    {
        this.order = order;
        refresh();
    }

    /**
     * Метод для обновления элемента списка
     */
    public abstract void refresh();

    /**
     * Cобытие: view отсоединена от ViewHolder'a
     */
    public void viewDetached()
    {

    }

    /**
     * Cобытие: view присоединена к ViewHolder'u
     */
    public void viewAttached()
    {

    }

    /**
     * Событие: ViewHolder был высвобожден, чтобы быть использованным заново в другой позиции
     */
    public void viewRecycled()
    {

    }
}
