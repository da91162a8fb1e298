// Moxy finds the view state of LoginStorePresenter by this name, as Moxy's compiler would generate it.
package com.zenberel.delivery.client.login_ui.store;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class LoginStorePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        // Returns a new LoginStoreView$$State per call, so each presenter's queued commands stay
        // separate from any other's.
        return new LoginStoreView$$State();
    }
}
