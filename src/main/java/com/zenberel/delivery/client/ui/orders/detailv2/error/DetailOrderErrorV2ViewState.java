/*
 * Moxy view state for DetailOrderErrorV2View. Each setter wraps its string in a command and queues
 * it, then forwards it to each attached view and notifies the queue. Under AddToEndSingleStrategy
 * only the latest error message and the latest retry text stay queued, so a view that attaches
 * later gets the current values instead of every earlier one.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.error;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class DetailOrderErrorV2ViewState extends MvpViewState<DetailOrderErrorV2View> implements DetailOrderErrorV2View {

    public class SetErrorMessageCommand extends ViewCommand<DetailOrderErrorV2View> {

        public final String errorMessage;

        SetErrorMessageCommand(String errorMessage) {
            // The strategy makes a new message command supersede the previous one in the queue.
            super("setErrorMessage", AddToEndSingleStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(DetailOrderErrorV2View mvpView) {
            mvpView.setErrorMessage(errorMessage);
        }
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        SetErrorMessageCommand command = new SetErrorMessageCommand(errorMessage);
        // Queued before the view check, so a message set while no view is attached is still
        // applied once a view attaches.
        viewCommands.beforeApply(command);

        // When no view is attached, the method returns early and afterApply is not called.
        if (hasNotView()) return;

        for (DetailOrderErrorV2View viewState : views) {
            viewState.setErrorMessage(errorMessage);
        }

        viewCommands.afterApply(command);
    }

    public class SetRetryButtonTextCommand extends ViewCommand<DetailOrderErrorV2View> {

        public final String retryButtonText;

        SetRetryButtonTextCommand(String retryButtonText) {
            super("setRetryButtonText", AddToEndSingleStrategy.class);
            this.retryButtonText = retryButtonText;
        }

        @Override
        public void apply(DetailOrderErrorV2View mvpView) {
            mvpView.setRetryButtonText(retryButtonText);
        }
    }

    @Override
    public void setRetryButtonText(String retryButtonText) {
        SetRetryButtonTextCommand command = new SetRetryButtonTextCommand(retryButtonText);
        // Follows the same queue, check, apply and afterApply order as setErrorMessage; keeping
        // that order keeps replay consistent with what the live views received.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DetailOrderErrorV2View viewState : views) {
            viewState.setRetryButtonText(retryButtonText);
        }

        viewCommands.afterApply(command);
    }
}
