// Moxy finds the view state of NamePresenter by this name, as Moxy's compiler would generate it.
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.name;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class NamePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        // Each call returns a new NameView$$State, starting with an empty command queue and no
        // views.
        return new NameView$$State();
    }
}
