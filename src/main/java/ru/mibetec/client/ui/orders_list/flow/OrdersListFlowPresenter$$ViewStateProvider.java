// Moxy's view state provider for OrdersListFlowPresenter, as its compiler would generate it.
package ru.mibetec.client.ui.orders_list.flow;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class OrdersListFlowPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Returns a new OrdersListFlowView$$State on each call, so queued commands are never
        // shared between the states it hands out.
        return new OrdersListFlowView$$State();
    }
}
