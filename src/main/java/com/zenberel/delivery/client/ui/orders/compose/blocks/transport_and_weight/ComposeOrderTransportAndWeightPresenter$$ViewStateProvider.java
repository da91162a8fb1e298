// Moxy's view state provider for ComposeOrderTransportAndWeightPresenter, as its compiler would generate it.
package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives Moxy the view state of ComposeOrderTransportAndWeightPresenter; Moxy finds this class by
 * the presenter's name and this suffix.
 */
public class ComposeOrderTransportAndWeightPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A new view state on each call.
        return new ComposeOrderTransportAndWeightViewState();
    }
}
