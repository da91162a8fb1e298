/*
 * Divider row whose look comes wholly from its inflated layout, so bindData ignores its data,
 * which the adapter passes as null.
 */
package com.zenberel.delivery.client.ui.orders.messages;

import android.content.Context;
import android.view.View;

public class DividerViewHolder extends BaseViewHolder {

    public DividerViewHolder(Context context, ViewType viewType, View itemView) {
        super(context, viewType, itemView);
    }

    @Override
    public void bindData(Object data) {
        // do nothing
    }
}
