/*
 * Three kinds of order list, each carrying a fixed integer code from 1 to 3, returned by getType.
 */
package com.zenberel.delivery.client.model.order;

public enum OrderListType {
    ACTIVE(1),
    COMPLETED(2),
    INBOX(3);

    private int type;

    private OrderListType (int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
