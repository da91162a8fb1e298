// Moxy's view state provider for DetailRecipientPointPresenter, as its compiler would generate it.
package com.zenberel.delivery.client.ui.recipient_point_detail.detail;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DetailRecipientPointPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Returns a new DetailRecipientPointView$$State on each call, so no two presenters ever
        // share one queue of commands.
        return new DetailRecipientPointView$$State();
    }
}
