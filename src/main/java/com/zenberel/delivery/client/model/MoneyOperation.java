/*
 * What a delivery point does with money: nothing, take money, or buyout, with localized labels and
 * case-insensitive parsing from text.
 */
package com.zenberel.delivery.client.model;

import android.content.Context;

import com.zenberel.delivery.client.R;

public enum MoneyOperation {
    NO_OPERATION,
    TAKE_MONEY,
    BUYOUT;

    public static String textForMoneyOperation(Context context, MoneyOperation operation) {
        // Switching on a null operation throws NullPointerException; default is reached by no
        // current constant.
        switch (operation) {
            case BUYOUT:
                return context.getString(R.string.buyout_money_operation);
            case TAKE_MONEY:
                return context.getString(R.string.taking_money_operation);
            case NO_OPERATION:
                return context.getString(R.string.no_money_operations);
            default:
                return null;
        }
    }

    /**
     * Compares against constant names ignoring case, so "buyout" gives BUYOUT; unknown text or
     * null gives null.
     */
    public static MoneyOperation fromString(String text) {
        for (MoneyOperation moneyOperation : MoneyOperation.values()) {
            if (moneyOperation.toString().equalsIgnoreCase(text)) return moneyOperation;
        }
        return null;
    }

}
