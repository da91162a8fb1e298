// View state of PaymentMethodsProfileFlowView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package com.zenberel.delivery.client.ui.payment.payment_method.root;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Stands between the presenter and its views. Each method builds a command, lets its strategy file
 * it in viewCommands, calls each attached view, and then lets the strategy settle the command.
 */
public class PaymentMethodsProfileFlowView$$State extends MvpViewState<PaymentMethodsProfileFlowView> implements PaymentMethodsProfileFlowView {
    @Override
    public void showError(String text) {
        ShowErrorCommand command = new ShowErrorCommand(text);
        // beforeApply runs first so the call is recorded even with no view attached; under
        // OneExecution the command is simply queued.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a queued error stays and is shown once to the next
        // view that attaches.
        if (hasNotView()) {
            return;
        }
        for (PaymentMethodsProfileFlowView view : views) {
            view.showError(text);
        }
        // For OneExecution, afterApply removes the command just run, so an error already shown is
        // not replayed on the next attach.
        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingle drops any queued showProgress and appends this one. Example:
     * showProgress("A"), hideProgress(), showProgress("B") leaves hideProgress then
     * showProgress("B"), so a new view ends showing progress "B".
     */
    @Override
    public void showProgress(String caption) {
        ShowProgressCommand command = new ShowProgressCommand(caption);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PaymentMethodsProfileFlowView view : views) {
            view.showProgress(caption);
        }
        viewCommands.afterApply(command);
    }

    /**
     * hideProgress is a different command class from showProgress, so it does not remove a queued
     * showProgress; the order of replay decides which one wins.
     */
    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PaymentMethodsProfileFlowView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Same rule as showError: the message reaches the attached views, or the next one to attach,
     * and is then dropped.
     */
    @Override
    public void showSuccess(String text) {
        ShowSuccessCommand command = new ShowSuccessCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PaymentMethodsProfileFlowView view : views) {
            view.showSuccess(text);
        }
        viewCommands.afterApply(command);
    }

    /**
     * A non-static inner class, so each command also holds its view state. The tag string is the
     * method's name.
     */
    public class ShowErrorCommand extends ViewCommand<PaymentMethodsProfileFlowView> {
        public final String text;

        ShowErrorCommand(String text) {
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PaymentMethodsProfileFlowView mvpView) {
            mvpView.showError(text);
        }
    }

    public class ShowProgressCommand extends ViewCommand<PaymentMethodsProfileFlowView> {
        public final String caption;

        ShowProgressCommand(String caption) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.caption = caption;
        }

        @Override
        public void apply(PaymentMethodsProfileFlowView mvpView) {
            mvpView.showProgress(caption);
        }
    }

    public class HideProgressCommand extends ViewCommand<PaymentMethodsProfileFlowView> {

        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentMethodsProfileFlowView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowSuccessCommand extends ViewCommand<PaymentMethodsProfileFlowView> {
        public final String text;

        ShowSuccessCommand(String text) {
            super("showSuccess", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(PaymentMethodsProfileFlowView mvpView) {
            mvpView.showSuccess(text);
        }
    }
}
