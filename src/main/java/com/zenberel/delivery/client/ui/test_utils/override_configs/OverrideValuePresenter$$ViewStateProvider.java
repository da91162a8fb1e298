// Moxy's view state provider for OverrideValuePresenter, as its compiler would generate it.
package com.zenberel.delivery.client.ui.test_utils.override_configs;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class OverrideValuePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Each call returns a new state object, so presenters never share their recorded commands.
        return new OverrideValueView$$State();
    }
}
