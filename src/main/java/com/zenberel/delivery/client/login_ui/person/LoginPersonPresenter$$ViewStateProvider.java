// Moxy finds the view state of LoginPersonPresenter by this name, as Moxy's compiler would generate it.
package com.zenberel.delivery.client.login_ui.person;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class LoginPersonPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        // Returns a new view state on each call, so view states made here share no command queue
        // or views.
        return new LoginPersonView$$State();
    }
}
