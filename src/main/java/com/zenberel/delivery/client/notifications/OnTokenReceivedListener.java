package com.zenberel.delivery.client.notifications;

/**
 * The interface On token received listener.
 */
public interface OnTokenReceivedListener {
    /**
     * On token received.
     *
     * @param token the token
     */
    void onTokenReceived(String token);

    /**
     * On token receive fail.
     */
    void onTokenReceiveFail();
}
