// View state of FullscreenDetailRecipientPointFlowView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package com.zenberel.delivery.client.ui.recipient_point_detail.detail;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Takes the presenter's showOrderName calls, records them and forwards each one to every attached
 * view.
 */
public class FullscreenDetailRecipientPointFlowView$$State extends MvpViewState<FullscreenDetailRecipientPointFlowView> implements FullscreenDetailRecipientPointFlowView {
    @Override
    public void showOrderName(String orderName) {
        ShowOrderNameCommand command = new ShowOrderNameCommand(orderName);
        // Recording happens before the hasNotView check, so a call made with no view attached is
        // still kept and applied once a view attaches; add-to-end-single drops any earlier
        // showOrderName here, so only the newest name is held.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (FullscreenDetailRecipientPointFlowView view : views) {
            view.showOrderName(orderName);
        }
        viewCommands.afterApply(command);
    }

    public class ShowOrderNameCommand extends ViewCommand<FullscreenDetailRecipientPointFlowView> {
        public final String orderName;
        ShowOrderNameCommand(String orderName) {
            // The tag "showOrderName" is what the strategy matches when it replaces an earlier
            // command.
            super("showOrderName", AddToEndSingleStrategy.class);
            this.orderName = orderName;
        }
        @Override
        public void apply(FullscreenDetailRecipientPointFlowView mvpView) {
            mvpView.showOrderName(orderName);
        }
    }

}
