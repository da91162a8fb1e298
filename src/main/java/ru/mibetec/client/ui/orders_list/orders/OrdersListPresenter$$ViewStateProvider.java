// Moxy's view state provider for OrdersListPresenter, as its compiler would generate it.
package ru.mibetec.client.ui.orders_list.orders;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class OrdersListPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Returns a new OrdersListView$$State on every call, so queued commands are never shared
        // between the states it hands out.
        return new OrdersListView$$State();
    }
}
