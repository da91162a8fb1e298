// View state of LoginPersonView as Moxy's compiler would generate it: each call is kept by its strategy and replayed to views that attach later.
package com.zenberel.delivery.client.login_ui.person;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every method follows one pattern: wrap the arguments in a command, pass it to the queue's
 * beforeApply, return if no view is attached, else call each attached view and then afterApply.
 * Because beforeApply runs first, a call made while no view is attached is still kept for the next
 * view that attaches.
 */
public class LoginPersonView$$State extends MvpViewState<LoginPersonView> implements LoginPersonView {
    @Override
    public void setPhone(String phone) {
        SetPhoneCommand command = new SetPhoneCommand(phone);
        // The strategy acts here; AddToEndSingle takes out any queued command of the same kind and
        // adds this one at the end, so the queue holds only the latest setPhone.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply; the command recorded by beforeApply waits for the next
        // attach.
        if (hasNotView()) {
            return;
        }
        // Every attached view gets the same call.
        for (LoginPersonView view : views) {
            view.setPhone(phone);
        }
        // afterApply runs only once the views have the call; for AddToEndSingle it leaves the
        // command queued for later views.
        viewCommands.afterApply(command);
    }

    @Override
    public void setPhoneHint(String text) {
        SetPhoneHintCommand command = new SetPhoneHintCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginPersonView view : views) {
            view.setPhoneHint(text);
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
        for (LoginPersonView view : views) {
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
        for (LoginPersonView view : views) {
            view.setForgotPasswordText(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setPasswordVisible(boolean shown) {
        // The flag itself is stored, so a replay restores the last visibility rather than toggling
        // it.
        SetPasswordVisibleCommand command = new SetPasswordVisibleCommand(shown);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginPersonView view : views) {
            view.setPasswordVisible(shown);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void enableSubmitButton() {
        // Enable and disable are separate commands, each replacing only its own kind, so both can
        // be queued and the later call sits at the end and wins on replay. Example: enable,
        // disable, enable leaves [disable, enable], and a view attaching then ends with the button
        // enabled.
        EnableSubmitButtonCommand command = new EnableSubmitButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginPersonView view : views) {
            view.enableSubmitButton();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void disableSubmitButton() {
        DisableSubmitButtonCommand command = new DisableSubmitButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginPersonView view : views) {
            view.disableSubmitButton();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Loading works the same way: showLoading then hideLoading queues [show, hide], so a view
        // that attaches afterwards shows the loader and then hides it, ending with none.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginPersonView view : views) {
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
        for (LoginPersonView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String text) {
        // With OneExecution, afterApply drops the command once views have had it, so an error is
        // not shown again when a view reattaches; if no view was attached, it stays queued until
        // the first attach.
        ShowErrorCommand command = new ShowErrorCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginPersonView view : views) {
            view.showError(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccess(String text) {
        // Same one-time rule as showError: a success message is shown once and not replayed.
        ShowSuccessCommand command = new ShowSuccessCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (LoginPersonView view : views) {
            view.showSuccess(text);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command keeps its arguments so the queue can replay it; super gets the command's tag
     * and the strategy class that decides how it is queued.
     */
    public class SetPhoneCommand extends ViewCommand<LoginPersonView> {
        public final String phone;

        SetPhoneCommand(String phone) {
            // The tag is the method's name; every command's tag matches the method it replays.
            super("setPhone", AddToEndSingleStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(LoginPersonView mvpView) {
            mvpView.setPhone(phone);
        }
    }

    public class SetPhoneHintCommand extends ViewCommand<LoginPersonView> {
        public final String text;

        SetPhoneHintCommand(String text) {
            super("setPhoneHint", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginPersonView mvpView) {
            mvpView.setPhoneHint(text);
        }
    }

    public class SetPasswordHintCommand extends ViewCommand<LoginPersonView> {
        public final String text;

        SetPasswordHintCommand(String text) {
            super("setPasswordHint", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginPersonView mvpView) {
            mvpView.setPasswordHint(text);
        }
    }

    public class SetForgotPasswordTextCommand extends ViewCommand<LoginPersonView> {
        public final String text;

        SetForgotPasswordTextCommand(String text) {
            super("setForgotPasswordText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginPersonView mvpView) {
            mvpView.setForgotPasswordText(text);
        }
    }

    public class SetPasswordVisibleCommand extends ViewCommand<LoginPersonView> {
        public final boolean shown;

        SetPasswordVisibleCommand(boolean shown) {
            super("setPasswordVisible", AddToEndSingleStrategy.class);
            this.shown = shown;
        }

        @Override
        public void apply(LoginPersonView mvpView) {
            mvpView.setPasswordVisible(shown);
        }
    }

    public class EnableSubmitButtonCommand extends ViewCommand<LoginPersonView> {

        EnableSubmitButtonCommand() {
            super("enableSubmitButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginPersonView mvpView) {
            mvpView.enableSubmitButton();
        }
    }

    public class DisableSubmitButtonCommand extends ViewCommand<LoginPersonView> {

        DisableSubmitButtonCommand() {
            super("disableSubmitButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginPersonView mvpView) {
            mvpView.disableSubmitButton();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<LoginPersonView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginPersonView mvpView) {
            mvpView.showLoading();
        }
    }

    public class HideLoadingCommand extends ViewCommand<LoginPersonView> {

        HideLoadingCommand() {
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(LoginPersonView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<LoginPersonView> {
        public final String text;

        ShowErrorCommand(String text) {
            // OneExecutionStateStrategy matches @OneExecution on LoginPersonView; every other
            // command here uses AddToEndSingleStrategy for @AddToEndSingle.
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginPersonView mvpView) {
            mvpView.showError(text);
        }
    }

    public class ShowSuccessCommand extends ViewCommand<LoginPersonView> {
        public final String text;

        ShowSuccessCommand(String text) {
            super("showSuccess", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginPersonView mvpView) {
            mvpView.showSuccess(text);
        }
    }
}
