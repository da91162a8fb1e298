/*
 * Declares what the detail order screen can ask of its host: opening a file, map, chat, photos,
 * call, route or URL, and reading the current order.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details;

import java.io.File;

import ld.BaseCallbacks;

import ru.mibetec.model.order.local.Order;

/**
 * Callbacks for detail order v2 screen
 */
public interface DetailOrderV2Callbacks extends BaseCallbacks {

    void openFile(File file);

    void openMap();

    void openChat();

    void openPhotos();

    void openCall();

    void openRoute();

    Order getOrder();

    void openUrl(String url);

}
