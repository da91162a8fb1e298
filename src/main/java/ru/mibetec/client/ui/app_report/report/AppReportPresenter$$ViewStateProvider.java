// Moxy's view state provider for AppReportPresenter, as its compiler would generate it.
package ru.mibetec.client.ui.app_report.report;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class AppReportPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Builds a new state on every call, so the states it returns share no stored commands.
        return new AppReportView$$State();
    }
}
