/*
 * Callback through which the host activity receives the verified phone number and code.
 */
package com.zenberel.delivery.client.ui.orders.create.verify;

public interface OnPhoneVerifiedListener {
    void onPhoneVerified(String phoneNumber, String code);
    void onPhoneVerifiedError();
}
