// Moxy's view state provider for OrdersPagePresenter, as its compiler would generate it.
package ru.mibetec.client.ui.orders_list.page.order;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class OrdersPagePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Builds a new OrdersListViewState on every call, so each request from Moxy gets its own
        // queue of view calls.
        return new OrdersListViewState();
    }
}
