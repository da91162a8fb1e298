/*
 * Moxy view state for DetailOrderV2HeaderView, which sits between the presenter and the attached
 * views. Each setter wraps its argument in a command and records it in the command queue. If views
 * are attached, it forwards the call to each of them and then notifies the queue. Both commands
 * use AddToEndSingleStrategy, so the queue keeps only the latest name and the latest count, and
 * these are replayed to a view that attaches later.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class DetailOrderV2ViewState extends MvpViewState<DetailOrderV2HeaderView> implements DetailOrderV2HeaderView {

    /**
     * Command that stores the name so it can be reapplied to a view that attaches after the call.
     */
    public class SetOrderNameCommand extends ViewCommand<DetailOrderV2HeaderView> {

        public final String orderName;

        SetOrderNameCommand(String orderName) {
            // With AddToEndSingleStrategy, a new name command supersedes the earlier one in the
            // queue instead of stacking.
            super("setOrderName", AddToEndSingleStrategy.class);
            this.orderName = orderName;
        }

        @Override
        public void apply(DetailOrderV2HeaderView mvpView) {
            mvpView.setOrderName(orderName);
        }
    }

    @Override
    public void setOrderName(String orderName) {
        SetOrderNameCommand command = new SetOrderNameCommand(orderName);
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached and is applied when one attaches.
        viewCommands.beforeApply(command);

        // With no view attached, the method returns here, skips afterApply and keeps the command
        // only in the queue.
        if (hasNotView()) return;

        for (DetailOrderV2HeaderView viewState : views) {
            viewState.setOrderName(orderName);
        }

        viewCommands.afterApply(command);
    }

    public class SetMessagesCountCommand extends ViewCommand<DetailOrderV2HeaderView> {

        public final int messagesCount;

        SetMessagesCountCommand(int messagesCount) {
            super("setMessagesCount", AddToEndSingleStrategy.class);
            this.messagesCount = messagesCount;
        }

        @Override
        public void apply(DetailOrderV2HeaderView mvpView) {
            mvpView.setMessagesCount(messagesCount);
        }
    }

    @Override
    public void setMessagesCount(int messagesCount) {
        // Same sequence as setOrderName: queue the command, return if no view is attached, update
        // every view, then call afterApply.
        SetMessagesCountCommand command = new SetMessagesCountCommand(messagesCount);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (DetailOrderV2HeaderView viewState : views) {
            viewState.setMessagesCount(messagesCount);
        }

        viewCommands.afterApply(command);
    }
}
