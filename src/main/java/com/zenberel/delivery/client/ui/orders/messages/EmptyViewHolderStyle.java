/*
 * Value pair for a spacer row: its height in dp and a colour resource id, which EmptyViewHolder
 * resolves before setting the background.
 */
package com.zenberel.delivery.client.ui.orders.messages;

public class EmptyViewHolderStyle {

    private int dp;
    private int backgroundColor;

    public EmptyViewHolderStyle (int dp, int backgroundCol) {
        this.dp = dp;
        this.backgroundColor = backgroundCol;
    }

    public int getDp() {
        return dp;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

}
