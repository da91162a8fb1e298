// Moxy's view state provider for RecipientPointsPagePresenter, as its compiler would generate it.
package ru.mibetec.client.ui.orders_list.page.recipient_point;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RecipientPointsPagePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Returns a new state object on every call; the presenter's view calls go through it, and
        // views that attach later catch up from it.
        return new RecipientPointsPageView$$State();
    }
}
