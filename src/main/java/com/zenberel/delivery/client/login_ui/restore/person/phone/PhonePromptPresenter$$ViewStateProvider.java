// Moxy finds the view state of PhonePromptPresenter by this name, as Moxy's compiler would generate it.
package com.zenberel.delivery.client.login_ui.restore.person.phone;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PhonePromptPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        // Builds a fresh PhonePromptView$$State per call, so presenters given one never share a
        // command queue.
        return new PhonePromptView$$State();
    }
}
