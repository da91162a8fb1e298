// View state of NewPasswordPromptView as Moxy's compiler would generate it: each call is kept by its strategy and replayed to views that attach later.
package com.zenberel.delivery.client.login_ui.restore.person.password;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every NewPasswordPromptView call the presenter makes lands here first. viewCommands keeps it as
 * a command by its strategy, and Moxy applies the kept queue to each view that attaches later,
 * such as a fragment recreated after rotation.
 */
public class NewPasswordPromptView$$State extends MvpViewState<NewPasswordPromptView> implements NewPasswordPromptView {
    @Override
    public void showTitle(String text) {
        ShowTitleCommand command = new ShowTitleCommand(text);
        // Queued before the view check, so the call is kept even while no view is attached; under
        // AddToEndSingle the older showTitle command is removed and this one goes to the end.
        viewCommands.beforeApply(command);
        // With no view the method returns before afterApply, so the command waits in the queue for
        // the next view instead of being dropped.
        if (hasNotView()) {
            return;
        }
        // Every attached view gets the call now; the queue is replayed separately when a view
        // attaches.
        for (NewPasswordPromptView view : views) {
            view.showTitle(text);
        }
        // afterApply lets the strategy act once the views have run the call; AddToEndSingle keeps
        // the command, so it is replayed later.
        viewCommands.afterApply(command);
    }

    @Override
    public void showHint(String text) {
        ShowHintCommand command = new ShowHintCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NewPasswordPromptView view : views) {
            view.showHint(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setPasswordVisible(boolean visible) {
        // The flag comes from the presenter's toggle, so the queue holds only the newest
        // visibility, and a new view restores whether the password was shown.
        SetPasswordVisibleCommand command = new SetPasswordVisibleCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NewPasswordPromptView view : views) {
            view.setPasswordVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setFieldValid() {
        // Valid and invalid are separate commands, so both can sit in the queue and their order
        // decides. The calls invalid, valid, invalid leave [valid, invalid], so replay ends
        // invalid.
        SetFieldValidCommand command = new SetFieldValidCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NewPasswordPromptView view : views) {
            view.setFieldValid();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setFieldInvalid() {
        SetFieldInvalidCommand command = new SetFieldInvalidCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NewPasswordPromptView view : views) {
            view.setFieldInvalid();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void clearPasswordError() {
        ClearPasswordErrorCommand command = new ClearPasswordErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NewPasswordPromptView view : views) {
            view.clearPasswordError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // Loading and submit-loading are separate commands, like the field pair: the one called
        // last is at the end of the queue and wins on replay.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NewPasswordPromptView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSubmitLoading() {
        ShowSubmitLoadingCommand command = new ShowSubmitLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NewPasswordPromptView view : views) {
            view.showSubmitLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String text) {
        // Error text is queued under one-execution, so it is shown once, either now or to the next
        // view that attaches, and not again after that.
        ShowErrorCommand command = new ShowErrorCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NewPasswordPromptView view : views) {
            view.showError(text);
        }
        // For this one-execution command afterApply removes it from the queue, which is why a
        // rotated screen does not show the same error twice.
        viewCommands.afterApply(command);
    }

    public class ShowTitleCommand extends ViewCommand<NewPasswordPromptView> {
        /**
         * Kept so replay can pass the same text to a later view.
         */
        public final String text;

        ShowTitleCommand(String text) {
            // The tag names the command; the strategy class decides how a new command of this kind
            // changes the queue.
            super("showTitle", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(NewPasswordPromptView mvpView) {
            mvpView.showTitle(text);
        }
    }

    public class ShowHintCommand extends ViewCommand<NewPasswordPromptView> {
        public final String text;

        ShowHintCommand(String text) {
            super("showHint", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(NewPasswordPromptView mvpView) {
            mvpView.showHint(text);
        }
    }

    public class SetPasswordVisibleCommand extends ViewCommand<NewPasswordPromptView> {
        /**
         * Holds the flag as passed, so replay restores shown or hidden exactly.
         */
        public final boolean visible;

        SetPasswordVisibleCommand(boolean visible) {
            super("setPasswordVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(NewPasswordPromptView mvpView) {
            mvpView.setPasswordVisible(visible);
        }
    }

    public class SetFieldValidCommand extends ViewCommand<NewPasswordPromptView> {

        SetFieldValidCommand() {
            super("setFieldValid", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NewPasswordPromptView mvpView) {
            mvpView.setFieldValid();
        }
    }

    public class SetFieldInvalidCommand extends ViewCommand<NewPasswordPromptView> {

        SetFieldInvalidCommand() {
            super("setFieldInvalid", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NewPasswordPromptView mvpView) {
            mvpView.setFieldInvalid();
        }
    }

    public class ClearPasswordErrorCommand extends ViewCommand<NewPasswordPromptView> {

        ClearPasswordErrorCommand() {
            super("clearPasswordError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NewPasswordPromptView mvpView) {
            mvpView.clearPasswordError();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<NewPasswordPromptView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NewPasswordPromptView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowSubmitLoadingCommand extends ViewCommand<NewPasswordPromptView> {

        ShowSubmitLoadingCommand() {
            super("showSubmitLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NewPasswordPromptView mvpView) {
            mvpView.showSubmitLoading();
        }
    }

    public class ShowErrorCommand extends ViewCommand<NewPasswordPromptView> {
        public final String text;

        ShowErrorCommand(String text) {
            // OneExecutionStateStrategy here, unlike every other command in this state, matches
            // the @OneExecution on showError in the view interface.
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(NewPasswordPromptView mvpView) {
            mvpView.showError(text);
        }
    }
}
