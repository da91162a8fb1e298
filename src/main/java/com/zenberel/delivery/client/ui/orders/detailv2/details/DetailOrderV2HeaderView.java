/*
 * Moxy view contract for the order header, which sets the name and message count.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details;

import moxy.MvpView;

public interface DetailOrderV2HeaderView extends MvpView {

    void setOrderName(String orderName);

    void setMessagesCount(int messagesCount);

}
