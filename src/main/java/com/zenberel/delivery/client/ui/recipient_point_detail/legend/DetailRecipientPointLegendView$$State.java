// View state of DetailRecipientPointLegendView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package com.zenberel.delivery.client.ui.recipient_point_detail.legend;

import com.zenberel.delivery.client.ui.map.oder_info_map_fragment.MarkerViewItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements the legend view so the presenter can call it with any number of views attached; all
 * four methods run the same steps, and every command uses AddToEndSingleStrategy.
 */
public class DetailRecipientPointLegendView$$State extends MvpViewState<DetailRecipientPointLegendView> implements DetailRecipientPointLegendView {
    @Override
    public void showLegendItems(java.util.List<MarkerViewItem> viewItemList) {
        ShowLegendItemsCommand command = new ShowLegendItemsCommand(viewItemList);
        // beforeApply comes first: AddToEndSingleStrategy drops any queued command with the same
        // tag and appends this one, so only the latest item list is kept.
        viewCommands.beforeApply(command);
        // With no view attached the call ends here; the command is already queued, so the next
        // view to attach gets it by replay.
        if (hasNotView()) {
            return;
        }
        // Attached views get the call directly; the command's apply is used for replay.
        for (DetailRecipientPointLegendView view : views) {
            view.showLegendItems(viewItemList);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTopHint(String hint) {
        ShowTopHintCommand command = new ShowTopHintCommand(hint);
        // The top hint's tag differs from the bottom hint's, so each hint keeps its own latest
        // value in the queue.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointLegendView view : views) {
            view.showTopHint(hint);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(String title) {
        ShowTitleCommand command = new ShowTitleCommand(title);
        // Calling showTitle with A and then B leaves one command, B, for a view that attaches
        // later.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointLegendView view : views) {
            view.showTitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showBottomHint(String hint) {
        ShowBottomHintCommand command = new ShowBottomHintCommand(hint);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointLegendView view : views) {
            view.showBottomHint(hint);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Stores the list reference it is given, not a copy, and replays that same list object.
     */
    public class ShowLegendItemsCommand extends ViewCommand<DetailRecipientPointLegendView> {
        public final java.util.List<MarkerViewItem> viewItemList;
        ShowLegendItemsCommand(java.util.List<MarkerViewItem> viewItemList) {
            // The name passed here is the tag AddToEndSingleStrategy compares to find the command
            // to replace.
            super("showLegendItems", AddToEndSingleStrategy.class);
            this.viewItemList = viewItemList;
        }
        @Override
        public void apply(DetailRecipientPointLegendView mvpView) {
            mvpView.showLegendItems(viewItemList);
        }
    }

    public class ShowTopHintCommand extends ViewCommand<DetailRecipientPointLegendView> {
        public final String hint;
        ShowTopHintCommand(String hint) {
            super("showTopHint", AddToEndSingleStrategy.class);
            this.hint = hint;
        }
        @Override
        public void apply(DetailRecipientPointLegendView mvpView) {
            mvpView.showTopHint(hint);
        }
    }

    public class ShowTitleCommand extends ViewCommand<DetailRecipientPointLegendView> {
        public final String title;
        ShowTitleCommand(String title) {
            super("showTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }
        @Override
        public void apply(DetailRecipientPointLegendView mvpView) {
            mvpView.showTitle(title);
        }
    }

    /**
     * Holds a field named hint like ShowTopHintCommand, yet its tag differs, so replacing one
     * never removes the other.
     */
    public class ShowBottomHintCommand extends ViewCommand<DetailRecipientPointLegendView> {
        public final String hint;
        ShowBottomHintCommand(String hint) {
            super("showBottomHint", AddToEndSingleStrategy.class);
            this.hint = hint;
        }
        @Override
        public void apply(DetailRecipientPointLegendView mvpView) {
            mvpView.showBottomHint(hint);
        }
    }

}
