// View state of OrdersListView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package ru.mibetec.client.ui.orders_list.orders;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each method runs the same five steps. It makes a command holding its arguments and lets the
 * command's strategy record it in viewCommands. It returns if no view is attached, otherwise calls
 * every attached view, then lets the strategy react to the delivery.
 */
public class OrdersListView$$State extends MvpViewState<OrdersListView> implements OrdersListView {
    @Override
    public void setTitle(String text) {
        // The argument is stored in the command, so a view that attaches later is given the same
        // text.
        SetTitleCommand command = new SetTitleCommand(text);
        // AddToEndSingleStrategy drops any earlier SetTitleCommand and appends this one, so only
        // the newest title is replayed: setTitle with A and then B leaves just B in the queue.
        viewCommands.beforeApply(command);
        // With no view attached, the recorded command waits in the queue and is applied when a
        // view attaches.
        if (hasNotView()) {
            return;
        }
        // Every attached view is called, not only the last one attached.
        for (OrdersListView view : views) {
            view.setTitle(text);
        }
        // For AddToEndSingleStrategy this step does nothing, so the command stays queued for views
        // that attach later.
        viewCommands.afterApply(command);
    }

    @Override
    public void setSubtitle(String text) {
        // A SetSubtitleCommand only replaces an earlier SetSubtitleCommand, so the newest title
        // and the newest subtitle are both kept and replayed.
        SetSubtitleCommand command = new SetSubtitleCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.setSubtitle(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTabs() {
        // No command here hides the tabs, so once recorded, ShowTabsCommand is replayed to every
        // later view.
        ShowTabsCommand command = new ShowTabsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.showTabs();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideNoInternetContainer() {
        // No command here shows the container again, so after one call the hidden state is
        // replayed to every later view.
        HideNoInternetContainerCommand command = new HideNoInternetContainerCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.hideNoInternetContainer();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setupPager() {
        // SetupPagerCommand is one-shot: it waits in the queue only until a view has run it.
        SetupPagerCommand command = new SetupPagerCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.setupPager();
        }
        // OneExecutionStateStrategy removes the command here, so once a view has run it, a view
        // attaching later gets no setupPager from replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void showNewYearIcon() {
        // The New Year and Diwali commands are different classes, so calling both keeps both
        // queued, and a later view gets them in the order of their latest calls.
        ShowNewYearIconCommand command = new ShowNewYearIconCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.showNewYearIcon();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDiwaliIcon() {
        // Nothing here hides a holiday icon, so once called, this one is replayed to every later
        // view.
        ShowDiwaliIconCommand command = new ShowDiwaliIconCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.showDiwaliIcon();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void updateTabStyles(int selectedPosition) {
        // Only the newest position survives: updateTabStyles(0) then updateTabStyles(2) replays
        // just 2 to a later view.
        UpdateTabStylesCommand command = new UpdateTabStylesCommand(selectedPosition);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.updateTabStyles(selectedPosition);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSearch() {
        // ShowSearchCommand and HideSearchCommand each keep only their latest call, and replay
        // follows queue order. Show, hide, show leaves hide then show in the queue, so a later
        // view ends with search shown.
        ShowSearchCommand command = new ShowSearchCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.showSearch();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideSearch() {
        // Hide, show, hide leaves show then hide queued, so replay ends with search hidden.
        HideSearchCommand command = new HideSearchCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.hideSearch();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setCurrentPage(int position) {
        // One-shot: two calls made with no view, say 1 then 2, both wait and run in that order on
        // attach, ending on page 2; after delivery neither is replayed.
        SetCurrentPageCommand command = new SetCurrentPageCommand(position);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.setCurrentPage(position);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void enableAppBarDragging() {
        // One-shot, so once delivered, the drag setting is not replayed to a view that attaches
        // later.
        EnableAppBarDraggingCommand command = new EnableAppBarDraggingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.enableAppBarDragging();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void clearAppBarDragCallback() {
        // If enableAppBarDragging and this were both called with no view attached, both wait and
        // run in call order on attach, so the later call decides the result.
        ClearAppBarDragCallbackCommand command = new ClearAppBarDragCallbackCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.clearAppBarDragCallback();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void expandAppBar() {
        // Delivered once; a view that attaches after delivery receives no expand from replay.
        ExpandAppBarCommand command = new ExpandAppBarCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.expandAppBar();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCreateBuyoutOrderButton() {
        // Show and hide of the buyout button are separate classes, each keeping its latest call;
        // the one called last sits last in the queue and so wins on replay.
        ShowCreateBuyoutOrderButtonCommand command = new ShowCreateBuyoutOrderButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.showCreateBuyoutOrderButton();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideCreateBuyoutOrderButton() {
        // Calling show then hide leaves the queue as show, hide, so a later view first shows the
        // button and then hides it.
        HideCreateBuyoutOrderButtonCommand command = new HideCreateBuyoutOrderButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.hideCreateBuyoutOrderButton();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void searchOrders(String query) {
        // The query runs once per delivery: a re-created view does not search again through
        // replay, and an empty query is passed on as it is.
        SearchOrdersCommand command = new SearchOrdersCommand(query);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.searchOrders(query);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showClearSearch() {
        // Same pairing as the search field: the later of show and hide clear search is replayed
        // last and decides what a later view shows.
        ShowClearSearchCommand command = new ShowClearSearchCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.showClearSearch();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideClearSearch() {
        // Replaces only an earlier HideClearSearchCommand; a ShowClearSearchCommand already queued
        // stays ahead of it.
        HideClearSearchCommand command = new HideClearSearchCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.hideClearSearch();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void clearSearchText() {
        // One-shot, so the field is not cleared again when a view attaches after delivery.
        ClearSearchTextCommand command = new ClearSearchTextCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListView view : views) {
            view.clearSearchText();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Arguments are held in final fields, so replay repeats exactly the value given when the
     * command was recorded.
     */
    public class SetTitleCommand extends ViewCommand<OrdersListView> {
        public final String text;

        SetTitleCommand(String text) {
            // The string is the command's tag, and the class sets the strategy that beforeApply
            // and afterApply use for it.
            super("setTitle", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrdersListView mvpView) {
            // Runs during replay to a newly attached view; the live path above calls the views
            // directly instead.
            mvpView.setTitle(text);
        }
    }

    public class SetSubtitleCommand extends ViewCommand<OrdersListView> {
        public final String text;

        SetSubtitleCommand(String text) {
            // Same strategy as the title, but its own class, so it never replaces a
            // SetTitleCommand.
            super("setSubtitle", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.setSubtitle(text);
        }
    }

    public class ShowTabsCommand extends ViewCommand<OrdersListView> {

        ShowTabsCommand() {
            super("showTabs", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.showTabs();
        }
    }

    public class HideNoInternetContainerCommand extends ViewCommand<OrdersListView> {

        HideNoInternetContainerCommand() {
            super("hideNoInternetContainer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.hideNoInternetContainer();
        }
    }

    public class SetupPagerCommand extends ViewCommand<OrdersListView> {

        SetupPagerCommand() {
            // Unlike the other no-argument commands before it, this one is one-shot.
            super("setupPager", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.setupPager();
        }
    }

    public class ShowNewYearIconCommand extends ViewCommand<OrdersListView> {

        ShowNewYearIconCommand() {
            super("showNewYearIcon", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.showNewYearIcon();
        }
    }

    public class ShowDiwaliIconCommand extends ViewCommand<OrdersListView> {

        ShowDiwaliIconCommand() {
            super("showDiwaliIcon", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.showDiwaliIcon();
        }
    }

    public class UpdateTabStylesCommand extends ViewCommand<OrdersListView> {
        public final int selectedPosition;

        UpdateTabStylesCommand(int selectedPosition) {
            // Keeps the position it was given; replay hands it back unchanged.
            super("updateTabStyles", AddToEndSingleStrategy.class);
            this.selectedPosition = selectedPosition;
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.updateTabStyles(selectedPosition);
        }
    }

    public class ShowSearchCommand extends ViewCommand<OrdersListView> {

        ShowSearchCommand() {
            super("showSearch", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.showSearch();
        }
    }

    public class HideSearchCommand extends ViewCommand<OrdersListView> {

        HideSearchCommand() {
            super("hideSearch", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.hideSearch();
        }
    }

    public class SetCurrentPageCommand extends ViewCommand<OrdersListView> {
        public final int position;

        SetCurrentPageCommand(int position) {
            // One-shot, unlike updateTabStyles, whose position is kept for replay.
            super("setCurrentPage", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.setCurrentPage(position);
        }
    }

    public class EnableAppBarDraggingCommand extends ViewCommand<OrdersListView> {

        EnableAppBarDraggingCommand() {
            // One-shot; this and clearAppBarDragCallback are ordered by call time, not by
            // replacing each other.
            super("enableAppBarDragging", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.enableAppBarDragging();
        }
    }

    public class ClearAppBarDragCallbackCommand extends ViewCommand<OrdersListView> {

        ClearAppBarDragCallbackCommand() {
            super("clearAppBarDragCallback", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.clearAppBarDragCallback();
        }
    }

    public class ExpandAppBarCommand extends ViewCommand<OrdersListView> {

        ExpandAppBarCommand() {
            super("expandAppBar", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.expandAppBar();
        }
    }

    public class ShowCreateBuyoutOrderButtonCommand extends ViewCommand<OrdersListView> {

        ShowCreateBuyoutOrderButtonCommand() {
            super("showCreateBuyoutOrderButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.showCreateBuyoutOrderButton();
        }
    }

    public class HideCreateBuyoutOrderButtonCommand extends ViewCommand<OrdersListView> {

        HideCreateBuyoutOrderButtonCommand() {
            super("hideCreateBuyoutOrderButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.hideCreateBuyoutOrderButton();
        }
    }

    public class SearchOrdersCommand extends ViewCommand<OrdersListView> {
        public final String query;

        SearchOrdersCommand(String query) {
            // One-shot, so once delivered, the query is not stored for later views.
            super("searchOrders", OneExecutionStateStrategy.class);
            this.query = query;
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.searchOrders(query);
        }
    }

    public class ShowClearSearchCommand extends ViewCommand<OrdersListView> {

        ShowClearSearchCommand() {
            super("showClearSearch", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.showClearSearch();
        }
    }

    public class HideClearSearchCommand extends ViewCommand<OrdersListView> {

        HideClearSearchCommand() {
            super("hideClearSearch", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.hideClearSearch();
        }
    }

    public class ClearSearchTextCommand extends ViewCommand<OrdersListView> {

        ClearSearchTextCommand() {
            // One-shot, while showClearSearch and hideClearSearch are kept for replay.
            super("clearSearchText", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersListView mvpView) {
            mvpView.clearSearchText();
        }
    }
}
