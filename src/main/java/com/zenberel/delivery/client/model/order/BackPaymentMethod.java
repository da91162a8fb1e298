/*
 * Maps the server's back-payment labels to enum constants and display titles. fromLabel matches
 * case-insensitively, so "BANK" gives CREDIT_CARD. An unknown label returns null, and so does a
 * null label, because equalsIgnoreCase(null) is false.
 */
package com.zenberel.delivery.client.model.order;

import android.content.Context;

import com.zenberel.delivery.client.R;

@SuppressWarnings("UnusedDeclaration")
public enum BackPaymentMethod {
    VIRTUAL_MONEY("virtual", R.string.backpayment_method_vitual_money),
    CREDIT_CARD("bank", R.string.backpayment_method_credit_card),
    BUYOUT("buyout", R.string.backpayment_method_buyout),
    COURIER("courier", R.string.backpayment_method_courier);

    private int titleRes;
    private String label;

    BackPaymentMethod(String label, int titleRes) {
        this.label = label;
        this.titleRes = titleRes;
    }

    /**
     * The title comes from a string resource, so it follows the context's current locale.
     */
    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    public String getLabel() {
        return label;
    }

    public static BackPaymentMethod fromLabel(String label) {
        for (BackPaymentMethod method : BackPaymentMethod.values()) {
            if (method.getLabel().equalsIgnoreCase(label)) {
                return method;
            }
        }
        //not found
        return null;
    }
}
