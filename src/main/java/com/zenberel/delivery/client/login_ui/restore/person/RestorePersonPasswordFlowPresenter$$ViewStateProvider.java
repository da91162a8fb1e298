// Moxy finds the view state of RestorePersonPasswordFlowPresenter by this name, as Moxy's compiler would generate it; the flow's view has no commands to keep.
package com.zenberel.delivery.client.login_ui.restore.person;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RestorePersonPasswordFlowPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new State();
    }

    /**
     * Implements MvpView itself so the presenter can call it as its view; being private and
     * nested, only getViewState above creates one.
     */
    private static class State extends MvpViewState<MvpView> implements MvpView {
    }
}
