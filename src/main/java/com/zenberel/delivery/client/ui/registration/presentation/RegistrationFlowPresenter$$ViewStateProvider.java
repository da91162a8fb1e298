// Moxy finds the view state of RegistrationFlowPresenter by this name, as Moxy's compiler would generate it.
package com.zenberel.delivery.client.ui.registration.presentation;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RegistrationFlowPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        // Each call returns a fresh RegistrationFlowView$$State with an empty command queue and no
        // views.
        return new RegistrationFlowView$$State();
    }
}
