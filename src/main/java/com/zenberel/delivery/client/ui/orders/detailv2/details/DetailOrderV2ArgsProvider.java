package com.zenberel.delivery.client.ui.orders.detailv2.details;

import r5.FlowArgs;

/**
 * Provider of {@link FlowArgs}
 */
public interface DetailOrderV2ArgsProvider {

    /**
     * This is supplied to the fullscreen flow presenter factory, which passes it to
     * createPresenter.
     */
    FlowArgs getArguments();

}
