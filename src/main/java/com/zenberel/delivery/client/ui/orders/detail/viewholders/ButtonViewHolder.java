/*
 * Shows one action button for an order and passes its clicks to an optional ButtonListener;
 * updateContent hides the whole row unless at least one of the order's points has a location.
 */
package com.zenberel.delivery.client.ui.orders.detail.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.resources.ViewIds;
import ru.mibetec.model.order.local.OrderItem;

public class ButtonViewHolder extends BaseOrderViewHolder {

    public interface ButtonListener {
        void onButtonClick();
    }

    private final Button button;
    private ButtonListener listener;

    public ButtonViewHolder(Context context, ViewType type, View itemView) {
        super(context, type, itemView);

        button = itemView.findViewById(ViewIds.action_button);
        button.setOnClickListener(view -> {
            onButtonClicked(view);
        });
    }

    /**
     * A click that comes before setListener, or after setListener is given null, is dropped.
     */
    private void onButtonClicked(View button) {
        if (listener != null) {
            listener.onButtonClick();
        }
    }

    @Override
    public void updateContent() {
        // The loop stops at the first point that has a location. An order with no points leaves
        // the flag false, and the row becomes GONE, which frees its space in the list.
        Boolean hasAddressVisible = false;
        for (OrderItem orderItem : currentOrder.getPoints()) {
            if (orderItem.getLocation() != null) {
                hasAddressVisible = true;
                break;
            }
        }

        if (hasAddressVisible) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }
}
