// Moxy's view state provider for DetailRecipientPointLegendPresenter, as its compiler would generate it.
package com.zenberel.delivery.client.ui.recipient_point_detail.legend;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DetailRecipientPointLegendPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A new state is returned on each call, so states from separate calls share no recorded
        // commands or views.
        return new DetailRecipientPointLegendView$$State();
    }
}
