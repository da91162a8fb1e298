package com.zenberel.delivery.client.jivosite.sdk;

/**
 * Callback for events, each given as a type string plus its data string.
 */
public interface JivoDelegate {
    void onEvent(String type, String data);
}
