// Moxy finds the view state of PasswordPresenter by this name, as Moxy's compiler would generate it.
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.password;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PasswordPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        // Returns a new, empty PasswordView$$State on every call, so no queued commands are shared
        // between calls.
        return new PasswordView$$State();
    }
}
