// Moxy's view state provider for ClientNotificationSettingsPresenter, as its compiler would generate it.
package com.zenberel.delivery.client.ui.client_notification_settings;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Hands the presenter the view state that its commands go through.
 */
public class ClientNotificationSettingsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Each call returns a new, empty state with no commands recorded.
        return new ClientNotificationSettingsView$$State();
    }
}
