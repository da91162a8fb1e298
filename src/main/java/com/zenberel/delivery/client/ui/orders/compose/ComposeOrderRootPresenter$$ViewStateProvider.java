// Moxy's view state provider for ComposeOrderRootPresenter, as its compiler would generate it.
package com.zenberel.delivery.client.ui.orders.compose;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ComposeOrderRootPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Each call returns a new OrderComposeViewState, which records the presenter's commands to
        // the view.
        return new OrderComposeViewState();
    }
}
