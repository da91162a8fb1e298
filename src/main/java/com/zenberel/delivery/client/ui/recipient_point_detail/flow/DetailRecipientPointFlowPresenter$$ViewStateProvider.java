// Moxy's view state provider for DetailRecipientPointFlowPresenter, as its compiler would generate it.
package com.zenberel.delivery.client.ui.recipient_point_detail.flow;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Links DetailRecipientPointFlowPresenter to the view state that Moxy keeps for it.
 */
public class DetailRecipientPointFlowPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A new, empty state is returned on each call, so no state is shared.
        return new DetailRecipientPointFlowView$$State();
    }
}
