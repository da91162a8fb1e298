/*
 * Base view holder that binds one model type to its item view, with empty attach and detach hooks
 * that subclasses may override.
 */
package com.zenberel.delivery.client.ui.base.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class AbstractViewHolder<T extends AbstractModel> extends RecyclerView.ViewHolder {

    public AbstractViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T model);

    public void onViewAttached() {}

    public void onViewDetached() {}
}
