/*
 * Section heading row: bindData expects a String, which the adapter supplies as the unread or read
 * heading text, and writes it into the header TextView.
 */
package com.zenberel.delivery.client.ui.orders.messages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenberel.delivery.client.R;

public class OrderMessageHeaderViewHolder extends BaseViewHolder {

    private TextView headerTextView;

    public OrderMessageHeaderViewHolder(Context context, ViewType viewType, View itemView) {
        super(context, viewType, itemView);
        headerTextView = (TextView) itemView.findViewById(R.id.messageHeaderText);
    }

    @Override
    public void bindData(Object data) {
        String header = (String)data;
        headerTextView.setText(header);
    }
}
