package com.zenberel.delivery.client.ui.orders.compose.blocks.weight;

import di.PresenterProvider;

public abstract class ComposeOrderWeightFragmentMembersInjector {
    /**
     * Assigns presenterProvider directly, so that field needs at least package access.
     */
    public static void injectPresenter(ComposeOrderWeightFragment composeOrderWeightFragment, PresenterProvider<ComposeOrderWeightPresenter> presenterProvider) {
        composeOrderWeightFragment.presenterProvider = presenterProvider;
    }
}
