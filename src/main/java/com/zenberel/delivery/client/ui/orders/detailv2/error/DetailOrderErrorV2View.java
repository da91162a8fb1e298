/*
 * Moxy view contract for the order error screen, which sets the message and retry label.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.error;

import moxy.MvpView;

public interface DetailOrderErrorV2View extends MvpView {

    void setErrorMessage(String errorMessage);

    void setRetryButtonText(String retryButtonText);

}
