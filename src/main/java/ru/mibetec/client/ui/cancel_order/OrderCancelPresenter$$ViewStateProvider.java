// Moxy's view state provider for OrderCancelPresenter, as its compiler would generate it.
package ru.mibetec.client.ui.cancel_order;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives Moxy a fresh OrderCancelView$$State for an OrderCancelPresenter; that state records the
 * commands sent to the presenter's views.
 */
public class OrderCancelPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OrderCancelView$$State();
    }
}
