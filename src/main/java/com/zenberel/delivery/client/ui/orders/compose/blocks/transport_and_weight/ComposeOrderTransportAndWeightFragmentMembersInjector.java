/*
 * Hands the fragment a provider for its presenter instead of a presenter, so no presenter is built
 * while the fragment is being injected.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight;

import javax.inject.Provider;

public abstract class ComposeOrderTransportAndWeightFragmentMembersInjector {
    public static void injectPresenter(ComposeOrderTransportAndWeightFragment composeOrderTransportAndWeightFragment, Provider<ComposeOrderTransportAndWeightPresenter> presenterProvider) {
        composeOrderTransportAndWeightFragment.presenterProvider = presenterProvider;
    }
}
