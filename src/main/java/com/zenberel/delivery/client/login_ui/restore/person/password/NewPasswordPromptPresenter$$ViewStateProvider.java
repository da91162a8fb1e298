// Moxy finds the view state of NewPasswordPromptPresenter by this name, as Moxy's compiler would generate it.
package com.zenberel.delivery.client.login_ui.restore.person.password;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class NewPasswordPromptPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        // Returns a new state on each call, so each presenter given one keeps its own command
        // queue and replay.
        return new NewPasswordPromptView$$State();
    }
}
