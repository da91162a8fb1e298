// View state of RecipientPointsPageView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package ru.mibetec.client.ui.orders_list.page.recipient_point;

import java.util.List;
import ru.mibetec.client.ui.orders_list.page.list.recipient_point.RecipientPointItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Sits between the presenter and its views. Each method below builds a command and hands it to
 * viewCommands so the command's strategy can queue it. It then calls the attached views and lets
 * the strategy drop whatever should not be replayed. The queue is what a view attaching later, for
 * example after recreation, receives.
 */
public class RecipientPointsPageView$$State extends MvpViewState<RecipientPointsPageView> implements RecipientPointsPageView {
    @Override
    public void showStatus(String text) {
        // The argument is stored in the command so a replay shows the same text.
        ShowStatusCommand command = new ShowStatusCommand(text);
        // The command is queued before the view check, so it is kept even when no view is
        // attached.
        viewCommands.beforeApply(command);
        // With no view the method stops here and afterApply is skipped, so even a one execution
        // command stays queued until a view attaches and runs it.
        if (hasNotView()) {
            return;
        }
        // Every attached view receives the same call.
        for (RecipientPointsPageView view : views) {
            view.showStatus(text);
        }
        // For add to end single commands the queue stays as it is; for one execution commands the
        // command is removed now that it has run.
        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(List<RecipientPointItem> items) {
        // The list reference itself is stored, so a replay hands views the same list object.
        ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.showItems(items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showRefreshing() {
        // Show and hide are separate kinds, and each keeps only its latest call. Queue order
        // therefore tells which came last: showRefreshing followed by hideRefreshing replays in
        // that order and ends with refreshing off.
        ShowRefreshingCommand command = new ShowRefreshingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.showRefreshing();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideRefreshing() {
        HideRefreshingCommand command = new HideRefreshingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.hideRefreshing();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void enableNestedScrolling() {
        // Enable and disable pair up the same way: one of each may be queued, and the later one
        // replays last and wins.
        EnableNestedScrollingCommand command = new EnableNestedScrollingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.enableNestedScrolling();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void disableNestedScrolling() {
        DisableNestedScrollingCommand command = new DisableNestedScrollingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.disableNestedScrolling();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void scrollToTop() {
        // Scrolling is a one off action, so views that were attached when it ran never get it
        // again.
        ScrollToTopCommand command = new ScrollToTopCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.scrollToTop();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showScrollUpButton() {
        // The last show and the last hide of the button can both be queued; the replay ends on
        // whichever came later.
        ShowScrollUpButtonCommand command = new ShowScrollUpButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.showScrollUpButton();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideScrollUpButton() {
        HideScrollUpButtonCommand command = new HideScrollUpButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.hideScrollUpButton();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        // The empty state follows the same rule: the later of its show and hide replays last.
        ShowEmptyStateCommand command = new ShowEmptyStateCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.showEmptyState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideEmptyState() {
        HideEmptyStateCommand command = new HideEmptyStateCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.hideEmptyState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // For example, showProgress then hideProgress leave the queue as showProgress,
        // hideProgress, so a view attached later ends with the progress hidden.
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoadingFooter() {
        // The loading footer pairs with hideLoadingFooter just as progress does.
        ShowLoadingFooterCommand command = new ShowLoadingFooterCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.showLoadingFooter();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoadingFooter() {
        HideLoadingFooterCommand command = new HideLoadingFooterCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.hideLoadingFooter();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoadMoreFooter() {
        // No show method exists for this footer, so once queued this call is replayed to every
        // later view.
        HideLoadMoreFooterCommand command = new HideLoadMoreFooterCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.hideLoadMoreFooter();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void stopLoadMore() {
        // A one execution command: views attached now get it once; if none is attached, it waits
        // for the next attach and is dropped after running.
        StopLoadMoreCommand command = new StopLoadMoreCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.stopLoadMore();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String text) {
        // The message is one execution, so it shows once and is not repeated when the view is
        // recreated.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.showErrorMessage(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void removeChildFragment() {
        // One execution like the other commands that act rather than set state.
        RemoveChildFragmentCommand command = new RemoveChildFragmentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (RecipientPointsPageView view : views) {
            view.removeChildFragment();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command class below carries one method's arguments and its strategy; the string given
     * to super is the method's name.
     */
    public class ShowStatusCommand extends ViewCommand<RecipientPointsPageView> {
        public final String text;

        ShowStatusCommand(String text) {
            // Add to end single: queuing a new showStatus drops the earlier one, so only the
            // latest text replays.
            super("showStatus", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.showStatus(text);
        }
    }

    public class ShowItemsCommand extends ViewCommand<RecipientPointsPageView> {
        public final List<RecipientPointItem> items;

        ShowItemsCommand(List<RecipientPointItem> items) {
            // Only the latest item list is kept for replay.
            super("showItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.showItems(items);
        }
    }

    public class ShowRefreshingCommand extends ViewCommand<RecipientPointsPageView> {
        ShowRefreshingCommand() {
            super("showRefreshing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.showRefreshing();
        }
    }

    public class HideRefreshingCommand extends ViewCommand<RecipientPointsPageView> {
        HideRefreshingCommand() {
            super("hideRefreshing", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.hideRefreshing();
        }
    }

    public class EnableNestedScrollingCommand extends ViewCommand<RecipientPointsPageView> {
        EnableNestedScrollingCommand() {
            super("enableNestedScrolling", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.enableNestedScrolling();
        }
    }

    public class DisableNestedScrollingCommand extends ViewCommand<RecipientPointsPageView> {
        DisableNestedScrollingCommand() {
            super("disableNestedScrolling", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.disableNestedScrolling();
        }
    }

    public class ScrollToTopCommand extends ViewCommand<RecipientPointsPageView> {
        ScrollToTopCommand() {
            // One execution: queued, applied to the attached views or to the next one to attach,
            // then removed.
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.scrollToTop();
        }
    }

    public class ShowScrollUpButtonCommand extends ViewCommand<RecipientPointsPageView> {
        ShowScrollUpButtonCommand() {
            super("showScrollUpButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.showScrollUpButton();
        }
    }

    public class HideScrollUpButtonCommand extends ViewCommand<RecipientPointsPageView> {
        HideScrollUpButtonCommand() {
            super("hideScrollUpButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.hideScrollUpButton();
        }
    }

    public class ShowEmptyStateCommand extends ViewCommand<RecipientPointsPageView> {
        ShowEmptyStateCommand() {
            super("showEmptyState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public class HideEmptyStateCommand extends ViewCommand<RecipientPointsPageView> {
        HideEmptyStateCommand() {
            super("hideEmptyState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.hideEmptyState();
        }
    }

    public class ShowProgressCommand extends ViewCommand<RecipientPointsPageView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<RecipientPointsPageView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowLoadingFooterCommand extends ViewCommand<RecipientPointsPageView> {
        ShowLoadingFooterCommand() {
            super("showLoadingFooter", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.showLoadingFooter();
        }
    }

    public class HideLoadingFooterCommand extends ViewCommand<RecipientPointsPageView> {
        HideLoadingFooterCommand() {
            super("hideLoadingFooter", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.hideLoadingFooter();
        }
    }

    public class HideLoadMoreFooterCommand extends ViewCommand<RecipientPointsPageView> {
        HideLoadMoreFooterCommand() {
            super("hideLoadMoreFooter", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.hideLoadMoreFooter();
        }
    }

    public class StopLoadMoreCommand extends ViewCommand<RecipientPointsPageView> {
        StopLoadMoreCommand() {
            // One execution, so a late view doesn't receive a stale stop for a request it never
            // made.
            super("stopLoadMore", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.stopLoadMore();
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<RecipientPointsPageView> {
        public final String text;

        ShowErrorMessageCommand(String text) {
            // The message text travels with the command in case no view is attached yet.
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.showErrorMessage(text);
        }
    }

    public class RemoveChildFragmentCommand extends ViewCommand<RecipientPointsPageView> {
        RemoveChildFragmentCommand() {
            // One execution, so it is never replayed twice.
            super("removeChildFragment", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RecipientPointsPageView mvpView) {
            mvpView.removeChildFragment();
        }
    }
}
