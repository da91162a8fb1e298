// View state of PhonePromptView as Moxy's compiler would generate it: each call is kept by its strategy and replayed to views that attach later.
package com.zenberel.delivery.client.login_ui.restore.person.phone;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each PhonePromptView call by its strategy and applies it to attached views. A view that
 * attaches later, for example after a configuration change, gets the kept queue replayed.
 */
public class PhonePromptView$$State extends MvpViewState<PhonePromptView> implements PhonePromptView {
    @Override
    public void showTitle(String text) {
        ShowTitleCommand command = new ShowTitleCommand(text);
        // The command is queued before the view check, so nothing is lost while the screen is
        // away; the showTitle command it replaces is dropped.
        viewCommands.beforeApply(command);
        // Returning here skips both the direct calls and afterApply, so queued commands stay for
        // the next view.
        if (hasNotView()) {
            return;
        }
        // The loop runs over every attached view, so two views of one presenter both get the
        // title.
        for (PhonePromptView view : views) {
            view.showTitle(text);
        }
        // afterApply lets the strategy act after the views ran the call; under AddToEndSingle it
        // leaves the queue unchanged.
        viewCommands.afterApply(command);
    }

    @Override
    public void showSubtitle(String text) {
        ShowSubtitleCommand command = new ShowSubtitleCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PhonePromptView view : views) {
            view.showSubtitle(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void enableSubmit() {
        // Enable and disable are separate commands. The calls disable, enable, disable leave
        // [enable, disable] in the queue, so a new view ends with submit disabled.
        EnableSubmitCommand command = new EnableSubmitCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PhonePromptView view : views) {
            view.enableSubmit();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void disableSubmit() {
        DisableSubmitCommand command = new DisableSubmitCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PhonePromptView view : views) {
            view.disableSubmit();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Loading follows the same order rule: if showLoading came after hideLoading, a view
        // attaching mid-request is put back into the loading state.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PhonePromptView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PhonePromptView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String text) {
        // Shown once: the command is kept only until some view has run it, then afterApply removes
        // it, so a rotated screen does not repeat the error.
        ShowErrorCommand command = new ShowErrorCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PhonePromptView view : views) {
            view.showError(text);
        }
        viewCommands.afterApply(command);
    }

    public class ShowTitleCommand extends ViewCommand<PhonePromptView> {
        /**
         * Captured for replay to views that attach later.
         */
        public final String text;

        ShowTitleCommand(String text) {
            // AddToEndSingleStrategy removes the older command of this kind before adding this one
            // at the end, so only the newest title is replayed.
            super("showTitle", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PhonePromptView mvpView) {
            mvpView.showTitle(text);
        }
    }

    public class ShowSubtitleCommand extends ViewCommand<PhonePromptView> {
        public final String text;

        ShowSubtitleCommand(String text) {
            // Same strategy as the title, so the subtitle is replayed once with its newest text.
            super("showSubtitle", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PhonePromptView mvpView) {
            mvpView.showSubtitle(text);
        }
    }

    public class EnableSubmitCommand extends ViewCommand<PhonePromptView> {

        EnableSubmitCommand() {
            super("enableSubmit", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PhonePromptView mvpView) {
            mvpView.enableSubmit();
        }
    }

    public class DisableSubmitCommand extends ViewCommand<PhonePromptView> {

        DisableSubmitCommand() {
            super("disableSubmit", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PhonePromptView mvpView) {
            mvpView.disableSubmit();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<PhonePromptView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PhonePromptView mvpView) {
            mvpView.showLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<PhonePromptView> {

        HideLoadingCommand() {
            // Separate from ShowLoadingCommand, so the queue can hold both and order alone decides
            // the replayed state.
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PhonePromptView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<PhonePromptView> {
        public final String text;

        ShowErrorCommand(String text) {
            // The one command here with OneExecutionStateStrategy, as the @OneExecution on
            // showError asks.
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PhonePromptView mvpView) {
            mvpView.showError(text);
        }
    }
}
