package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight;

import di.PresenterProvider;

public abstract class ComposeOrderTransportAndWeightFragmentMembersInjector {
    /**
     * Assigns the field directly, so presenterProvider must stay visible within this package.
     */
    public static void injectPresenter(ComposeOrderTransportAndWeightFragment composeOrderTransportAndWeightFragment, PresenterProvider<ComposeOrderTransportAndWeightPresenter> presenterProvider) {
        composeOrderTransportAndWeightFragment.presenterProvider = presenterProvider;
    }
}
