// View state of PasswordView as Moxy's compiler would generate it: each call is kept by its strategy and replayed to views that attach later.
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.password;

import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Stands in for PasswordView toward the presenter: each method wraps its arguments in a command,
 * lets the command's strategy update the queue, delivers to the views attached now, then lets the
 * strategy finish. Commands keep their arguments in final fields, so a replay shows the values of
 * the original call.
 */
public class PasswordView$$State extends MvpViewState<PasswordView> implements PasswordView {
    @Override
    public void setFabButtonState(FabButtonState buttonState) {
        // beforeApply runs before the view check so the command is queued even with no view; for
        // this AddToEndSingle command it also drops an earlier queued SetFabButtonStateCommand, so
        // a returning view gets only the last state.
        SetFabButtonStateCommand command = new SetFabButtonStateCommand(buttonState);
        viewCommands.beforeApply(command);
        // With no view attached the method stops here and skips afterApply, so a OneExecution
        // command stays queued until the next view attaches and receives it.
        if (hasNotView()) {
            return;
        }
        for (PasswordView view : views) {
            view.setFabButtonState(buttonState);
        }
        // afterApply leaves AddToEndSingle commands queued for replay; OneExecution commands are
        // removed here, so they are not shown again.
        viewCommands.afterApply(command);
    }

    @Override
    public void setPasswordVisible(boolean visible) {
        SetPasswordVisibleCommand command = new SetPasswordVisibleCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PasswordView view : views) {
            view.setPasswordVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setPassword(String text) {
        // OneExecution: the text is delivered once; set while no view is attached, it waits for
        // the next view and is then removed.
        SetPasswordCommand command = new SetPasswordCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PasswordView view : views) {
            view.setPassword(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showFieldError(String errorText) {
        ShowFieldErrorCommand command = new ShowFieldErrorCommand(errorText);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PasswordView view : views) {
            view.showFieldError(errorText);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String text) {
        // Same one-time delivery as setPassword: an error raised while the screen is away appears
        // once when it returns, not on every later attach.
        ShowErrorCommand command = new ShowErrorCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PasswordView view : views) {
            view.showError(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void clearFieldError() {
        // clearFieldError and showFieldError are different command classes, so neither removes the
        // other: after show, clear, show the queue holds clear then show, and a re-attached view
        // ends with the error shown.
        ClearFieldErrorCommand command = new ClearFieldErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PasswordView view : views) {
            view.clearFieldError();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The name passed to super is the method's name; the strategy class decides how the queue
     * treats the command.
     */
    public class SetFabButtonStateCommand extends ViewCommand<PasswordView> {
        public final FabButtonState buttonState;

        SetFabButtonStateCommand(FabButtonState buttonState) {
            super("setFabButtonState", AddToEndSingleStrategy.class);
            this.buttonState = buttonState;
        }

        @Override
        public void apply(PasswordView mvpView) {
            mvpView.setFabButtonState(buttonState);
        }
    }

    public class SetPasswordVisibleCommand extends ViewCommand<PasswordView> {
        public final boolean visible;

        SetPasswordVisibleCommand(boolean visible) {
            super("setPasswordVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(PasswordView mvpView) {
            mvpView.setPasswordVisible(visible);
        }
    }

    public class SetPasswordCommand extends ViewCommand<PasswordView> {
        public final String text;

        SetPasswordCommand(String text) {
            super("setPassword", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PasswordView mvpView) {
            mvpView.setPassword(text);
        }
    }

    public class ShowFieldErrorCommand extends ViewCommand<PasswordView> {
        public final String errorText;

        ShowFieldErrorCommand(String errorText) {
            super("showFieldError", AddToEndSingleStrategy.class);
            this.errorText = errorText;
        }

        @Override
        public void apply(PasswordView mvpView) {
            mvpView.showFieldError(errorText);
        }
    }

    public class ShowErrorCommand extends ViewCommand<PasswordView> {
        public final String text;

        ShowErrorCommand(String text) {
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PasswordView mvpView) {
            mvpView.showError(text);
        }
    }

    public class ClearFieldErrorCommand extends ViewCommand<PasswordView> {

        ClearFieldErrorCommand() {
            super("clearFieldError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PasswordView mvpView) {
            mvpView.clearFieldError();
        }
    }
}
