// View state of RegistrationFlowView as Moxy's compiler would generate it: each call is kept by its strategy and replayed to views that attach later.
package com.zenberel.delivery.client.ui.registration.presentation;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements RegistrationFlowView for the presenter; the three progress methods use
 * AddToEndSingleStrategy, while showFlowState uses OneExecutionStateStrategy.
 */
public class RegistrationFlowView$$State extends MvpViewState<RegistrationFlowView> implements RegistrationFlowView {
    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        // showProgress and hideProgress have different tags, so one never removes the other: show,
        // hide, show leaves hide then show in the queue, and replay ends with the bar visible.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RegistrationFlowView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // Show then hide leaves show, hide queued; replay shows the bar and then hides it.
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RegistrationFlowView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showStepProgress(String text) {
        // Only the latest step text stays queued; a late view writes it once.
        ShowStepProgressCommand command = new ShowStepProgressCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RegistrationFlowView view : views) {
            view.showStepProgress(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showFlowState(boolean registered, String userName) {
        ShowFlowStateCommand command = new ShowFlowStateCommand(registered, userName);
        // For this command beforeApply only appends it; with no view attached it waits in the
        // queue, so the outcome still reaches the first view to attach.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RegistrationFlowView view : views) {
            view.showFlowState(registered, userName);
        }
        // Here afterApply removes the command, so a view attaching after delivery is not told the
        // outcome again.
        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<RegistrationFlowView> {

        /**
         * No arguments: replay needs only the tag and strategy.
         */
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationFlowView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<RegistrationFlowView> {

        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationFlowView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowStepProgressCommand extends ViewCommand<RegistrationFlowView> {
        public final String text;

        ShowStepProgressCommand(String text) {
            super("showStepProgress", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(RegistrationFlowView mvpView) {
            mvpView.showStepProgress(text);
        }
    }

    public class ShowFlowStateCommand extends ViewCommand<RegistrationFlowView> {
        /**
         * Keeps both values so a delayed delivery passes the same pair; userName may be null.
         */
        public final boolean registered;
        public final String userName;

        ShowFlowStateCommand(boolean registered, String userName) {
            super("showFlowState", OneExecutionStateStrategy.class);
            this.registered = registered;
            this.userName = userName;
        }

        @Override
        public void apply(RegistrationFlowView mvpView) {
            mvpView.showFlowState(registered, userName);
        }
    }
}
