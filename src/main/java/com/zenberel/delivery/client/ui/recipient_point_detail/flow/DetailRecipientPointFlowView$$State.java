// View state of DetailRecipientPointFlowView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package com.zenberel.delivery.client.ui.recipient_point_detail.flow;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records the flow view's commands and passes them to each attached view. Loading, content and
 * error are state and are kept for replay, while toast and message are one-time commands.
 */
public class DetailRecipientPointFlowView$$State extends MvpViewState<DetailRecipientPointFlowView> implements DetailRecipientPointFlowView {
    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        // beforeApply runs before the view check, so a command issued while no view is attached is
        // held and applied when one attaches.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointFlowView view : views) {
            view.showLoading();
        }
        // afterApply lets the strategy update its record after delivery; for the one-execution
        // commands below, this is where a command that has run is removed.
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointFlowView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        // Each of showLoading, showContent and showError has its own tag, so the record keeps the
        // newest of each. Example: loading, error, loading on retry, then content leaves the
        // record as error, loading, content. A new view replays them in that order and ends with
        // progress and error both hidden.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointFlowView view : views) {
            view.showError(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showToast(String text) {
        ShowToastCommand command = new ShowToastCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointFlowView view : views) {
            view.showToast(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String text) {
        ShowMessageCommand command = new ShowMessageCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointFlowView view : views) {
            view.showMessage(text);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Without arguments every ShowLoadingCommand is alike, and only its tag matters to the
     * strategy.
     */
    public class ShowLoadingCommand extends ViewCommand<DetailRecipientPointFlowView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointFlowView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<DetailRecipientPointFlowView> {
        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointFlowView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowErrorCommand extends ViewCommand<DetailRecipientPointFlowView> {
        /**
         * The message is held so that a replay shows the same error text.
         */
        public final String message;
        ShowErrorCommand(String message) {
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }
        @Override
        public void apply(DetailRecipientPointFlowView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowToastCommand extends ViewCommand<DetailRecipientPointFlowView> {
        public final String text;
        ShowToastCommand(String text) {
            // A toast called while no view is attached is shown once when one attaches, and not
            // again after re-creation.
            super("showToast", OneExecutionStateStrategy.class);
            this.text = text;
        }
        @Override
        public void apply(DetailRecipientPointFlowView mvpView) {
            mvpView.showToast(text);
        }
    }

    public class ShowMessageCommand extends ViewCommand<DetailRecipientPointFlowView> {
        public final String text;
        ShowMessageCommand(String text) {
            // Uses the same strategy as showToast; the two differ only in the toast length the
            // fragment chooses.
            super("showMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }
        @Override
        public void apply(DetailRecipientPointFlowView mvpView) {
            mvpView.showMessage(text);
        }
    }

}
