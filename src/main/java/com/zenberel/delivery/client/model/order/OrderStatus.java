/*
 * Maps server status labels to order states, each with a string resource for its display name, and
 * derives a colour and a display text from a status. fromLabel turns a label from the server into
 * a constant, and the other two helpers work on that constant.
 */
package com.zenberel.delivery.client.model.order;

import android.content.Context;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.SharedDateFormatter;
import com.zenberel.delivery.client.model.OrderInterface;

public enum OrderStatus {
    REACTIVATED("reactivated", R.string.reactivated),
    CANCELED("canceled", R.string.canceled),
    NEW("new", R.string.new_status),
    AVAILABLE("available", R.string.available), 
    ACTIVE("active", R.string.active),
    COMPLETED("completed", R.string.completed),
    PLANNED("planned", R.string.planned),
    /**
     * Shares the label "planned" with PLANNED, which comes first in declaration order, so
     * fromLabel never returns this constant.
     */
    SUSPENDED_ORDER_PLANNED("planned", R.string.suspended);

    private String label;
    private int resId;

    private OrderStatus(String label, int resId) {
        this.label = label;
        this.resId = resId;
    }
    
    public int getResId() {
		return resId;
	}

    /**
     * Case-insensitive linear search over the constants; an unknown or null label throws a
     * RuntimeException rather than returning null.
     */
    public static OrderStatus fromLabel(String label) {
        for (OrderStatus status : OrderStatus.values()) {
            if (status.label.equalsIgnoreCase(label)) {
                return status;
            }
        }
        throw new RuntimeException("unknown order status: " + label);
    }

    /**
     * Green for running orders, tangerine for ones not yet started, grey for closed ones; a null
     * status fails on the switch with a NullPointerException.
     */
    public static int getColorResIdForStatus(OrderStatus status) {
        switch (status) {
            case ACTIVE:
            case REACTIVATED:
                return R.color.moss_green;
            case AVAILABLE:
            case NEW:
            case PLANNED:
            case SUSPENDED_ORDER_PLANNED:
                return R.color.tangerine;
            case CANCELED:
            case COMPLETED:
                return R.color.warm_grey;
            default:
                throw new RuntimeException("Unexpected status: " + status.toString());
        }
    }

    /**
     * A completed order with a finish time gets its day and time appended after the status text,
     * each separated by a space; every other case returns the bare resource string.
     */
    public static String getStringForOrder(Context context, OrderInterface order) {
        String res = context.getResources().getString(order.getStatus().getResId());
        if (order.getStatus().equals(COMPLETED) && order.getFinished() != null) {
            res += " " + SharedDateFormatter.DAY_SMART.format(order.getFinished()) + " " + SharedDateFormatter.TIME.format(order.getFinished());
        }
        return res;
    }
    
}
