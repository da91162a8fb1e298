// View state of LoginStoreView as Moxy's compiler would generate it: each call is kept by its strategy and replayed to views that attach later.
package com.zenberel.delivery.client.login_ui.store;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Stands in as the LoginStorePresenter's view. Each call is queued by its strategy and run on
 * every attached view, and the kept queue is applied to any view attaching later, so a recreated
 * login form gets back its texts, flags and loading state.
 */
public class LoginStoreView$$State extends MvpViewState<LoginStoreView> implements LoginStoreView {
    @Override
    public void setEmail(String email) {
        SetEmailCommand command = new SetEmailCommand(email);
        // beforeApply runs first so the email is queued even with no form attached; a later
        // setEmail removes this one, so replay sets only the latest address.
        viewCommands.beforeApply(command);
        // With no view this returns before the loop and afterApply, leaving the queue as
        // beforeApply made it.
        if (hasNotView()) {
            return;
        }
        // Each attached view is updated at once; the queue is what later views get.
        for (LoginStoreView view : views) {
            view.setEmail(email);
        }
        // afterApply does nothing under AddToEndSingle, so the email stays queued for replay after
        // it has been shown.
        viewCommands.afterApply(command);
    }

    @Override
    public void setEmailHint(String text) {
        // The hints and the forgot-password text are each their own command, so each keeps its own
        // newest value in the queue.
        SetEmailHintCommand command = new SetEmailHintCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginStoreView view : views) {
            view.setEmailHint(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setPasswordHint(String text) {
        SetPasswordHintCommand command = new SetPasswordHintCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginStoreView view : views) {
            view.setPasswordHint(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setForgotPasswordText(String text) {
        SetForgotPasswordTextCommand command = new SetForgotPasswordTextCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginStoreView view : views) {
            view.setForgotPasswordText(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setPasswordVisible(boolean visible) {
        // Holds the visibility flag, so after rotation a new form shows or hides the password as
        // last set.
        SetPasswordVisibleCommand command = new SetPasswordVisibleCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginStoreView view : views) {
            view.setPasswordVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void enableSubmit() {
        // Enable and disable are different commands and both may be queued, with the later call
        // last. The calls enable, disable give [enable, disable], and replay leaves submit
        // disabled.
        EnableSubmitCommand command = new EnableSubmitCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginStoreView view : views) {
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
        for (LoginStoreView view : views) {
            view.disableSubmit();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Showing and hiding loading follow the same order rule: whichever was called last is
        // applied last when a view attaches.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginStoreView view : views) {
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
        for (LoginStoreView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String text) {
        // One-execution: with a view attached it shows now and afterApply drops it; with none it
        // waits and is shown once to the next view.
        ShowErrorCommand command = new ShowErrorCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginStoreView view : views) {
            view.showError(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccess(String text) {
        // Success messages use the same one-execution strategy as errors, so a success note is not
        // shown again after the screen is recreated.
        ShowSuccessCommand command = new ShowSuccessCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginStoreView view : views) {
            view.showSuccess(text);
        }
        viewCommands.afterApply(command);
    }

    public class SetEmailCommand extends ViewCommand<LoginStoreView> {
        /**
         * The captured argument; apply passes it to the view during replay.
         */
        public final String email;

        SetEmailCommand(String email) {
            // Tag and strategy: AddToEndSingleStrategy drops an earlier SetEmailCommand before
            // this one is added at the end.
            super("setEmail", AddToEndSingleStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(LoginStoreView mvpView) {
            mvpView.setEmail(email);
        }
    }

    public class SetEmailHintCommand extends ViewCommand<LoginStoreView> {
        public final String text;

        SetEmailHintCommand(String text) {
            super("setEmailHint", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginStoreView mvpView) {
            mvpView.setEmailHint(text);
        }
    }

    public class SetPasswordHintCommand extends ViewCommand<LoginStoreView> {
        public final String text;

        SetPasswordHintCommand(String text) {
            super("setPasswordHint", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginStoreView mvpView) {
            mvpView.setPasswordHint(text);
        }
    }

    public class SetForgotPasswordTextCommand extends ViewCommand<LoginStoreView> {
        public final String text;

        SetForgotPasswordTextCommand(String text) {
            super("setForgotPasswordText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginStoreView mvpView) {
            mvpView.setForgotPasswordText(text);
        }
    }

    public class SetPasswordVisibleCommand extends ViewCommand<LoginStoreView> {
        /**
         * Kept as a primitive so replay passes exactly the flag given to setPasswordVisible.
         */
        public final boolean visible;

        SetPasswordVisibleCommand(boolean visible) {
            super("setPasswordVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(LoginStoreView mvpView) {
            mvpView.setPasswordVisible(visible);
        }
    }

    public class EnableSubmitCommand extends ViewCommand<LoginStoreView> {

        EnableSubmitCommand() {
            // There are no arguments to keep; the command's kind alone is what replay applies.
            super("enableSubmit", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginStoreView mvpView) {
            mvpView.enableSubmit();
        }
    }

    public class DisableSubmitCommand extends ViewCommand<LoginStoreView> {

        DisableSubmitCommand() {
            // A separate kind from EnableSubmitCommand, so disabling does not erase a queued
            // enable; order in the queue decides.
            super("disableSubmit", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginStoreView mvpView) {
            mvpView.disableSubmit();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<LoginStoreView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginStoreView mvpView) {
            mvpView.showLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<LoginStoreView> {

        HideLoadingCommand() {
            // Queued alongside ShowLoadingCommand rather than replacing it, since the strategy
            // removes only commands of the same kind.
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginStoreView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<LoginStoreView> {
        public final String text;

        ShowErrorCommand(String text) {
            // OneExecutionStateStrategy makes this an event rather than state: it is applied once,
            // then removed from the queue.
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginStoreView mvpView) {
            mvpView.showError(text);
        }
    }

    public class ShowSuccessCommand extends ViewCommand<LoginStoreView> {
        public final String text;

        ShowSuccessCommand(String text) {
            // Unlike the nine state commands above, this and ShowErrorCommand are the only
            // one-execution commands in this state.
            super("showSuccess", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginStoreView mvpView) {
            mvpView.showSuccess(text);
        }
    }
}
