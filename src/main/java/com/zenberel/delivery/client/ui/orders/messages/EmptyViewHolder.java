/*
 * Spacer row sized and coloured per item: bindData reads an EmptyViewHolderStyle and applies its
 * height and background to the row's root view.
 */
package com.zenberel.delivery.client.ui.orders.messages;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.R;
import com.zenberel.utils.DIP;

public class EmptyViewHolder extends BaseViewHolder {

    private ViewGroup rootView;

    public EmptyViewHolder(Context context, ViewType viewType, View itemView) {
        super(context, viewType, itemView);
        rootView = (ViewGroup)itemView.findViewById(R.id.empty_view_holder_root);
    }

    @Override
    public void bindData(Object data) {
        EmptyViewHolderStyle style = (EmptyViewHolderStyle) data;
        // The cast holds only while the view found by id is the item's own root, since only direct
        // RecyclerView children get RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        params.height = DIP.toPx(style.getDp());
        rootView.setLayoutParams(params);
        rootView.setBackgroundColor(App.getInstance().getResources().getColor(style.getBackgroundColor()));
    }
}
