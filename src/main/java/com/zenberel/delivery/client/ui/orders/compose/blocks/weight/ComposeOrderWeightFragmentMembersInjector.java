/*
 * Stores the presenter provider on the weight fragment, leaving presenter creation to whenever
 * that provider is called.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.weight;

import javax.inject.Provider;

public abstract class ComposeOrderWeightFragmentMembersInjector {
    public static void injectPresenter(ComposeOrderWeightFragment composeOrderWeightFragment, Provider<ComposeOrderWeightPresenter> presenterProvider) {
        composeOrderWeightFragment.presenterProvider = presenterProvider;
    }
}
