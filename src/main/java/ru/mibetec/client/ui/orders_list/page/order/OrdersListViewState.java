package ru.mibetec.client.ui.orders_list.page.order;

import android.net.Uri;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Sends each presenter call to every attached view and records it in viewCommands, so a view that
 * attaches later is caught up by replaying the stored commands. The view method replayed is
 * whatever a command's apply() calls. Command class names do not follow the view method names, so
 * go by apply() and by the tag and strategy passed to super().
 */
public class OrdersListViewState extends MvpViewState<OrdersPageView> implements OrdersPageView {
    @Override
    public void showOrders(List orders) {
        // OneExecutionStateStrategy: the list reaches the attached views once and is then dropped.
        // A view attaching after that gets no orders from replay unless showOrders is called
        // again.
        ShowDonationUriSelectionDialogCommand command = new ShowDonationUriSelectionDialogCommand(orders);
        // beforeApply must run before the view check, or a call made while no view is attached
        // would be lost and never replayed.
        viewCommands.beforeApply(command);

        // With no view attached this returns before afterApply, so the command stays queued as
        // beforeApply left it. That is how even one-shot commands still reach the next view to
        // attach.
        if (hasNotView()) return;
        // Every attached view receives the same arguments, in the order views iterates.
        for (OrdersPageView view : views) {
            view.showOrders(orders);
        }
        // afterApply lets the strategy prune after delivery. For a OneExecutionStateStrategy
        // command this removes it, so it is not replayed again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showPhoto(Uri uri) {
        // One-shot. The Uri is delivered once, to the current views or to the next view to attach,
        // and never replayed after that.
        OpenUriCommand command = new OpenUriCommand(uri);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showPhoto(uri);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // Shares the "refreshing" tag with hideNavigation, so only the later of showProgress and
        // hideNavigation is replayed.
        StartRefreshingCommand command = new StartRefreshingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // Shares the "empty" tag with showEmptyState. Under AddToEndSingleTagStrategy each of
        // hideProgress and showEmptyState evicts the other from the queue, and only the one called
        // last is replayed.
        HideEmptyCommand command = new HideEmptyCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPoints(List points) {
        // Tagged "emptyActions", like showRetry, showSwipeHint, hideAction and showNoOrders. Only
        // the latest of these five stays queued, so calling showRetry after this drops the points
        // from replay.
        ShowEmptyActionsWithItemsCommand command = new ShowEmptyActionsWithItemsCommand(points);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showPoints(points);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        ShowEmptyCommand command = new ShowEmptyCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showEmptyState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideRefreshing() {
        // No other call here evicts this command. Once hideRefreshing has been called it is
        // replayed on every later attach, after any tag-grouped command queued before it.
        FinishLoadingCommand command = new FinishLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideRefreshing();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCallDialog() {
        // Never evicted by another method. Once called, showCallDialog is replayed on every later
        // attach.
        SetDiwaliModeCommand command = new SetDiwaliModeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showCallDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSwipeHint() {
        // "emptyActions" tag: replaces whichever of the five tag-sharing calls was queued before.
        HideEmptyActionsCommand command = new HideEmptyActionsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showSwipeHint();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        // Shares the "scrolling" tag with hideClose, so only the later of the two is replayed.
        StartScrollingCommand command = new StartScrollingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideKeyboard();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        // AddToEndSingleStrategy keeps only the newest command of this class. The last message,
        // null included, is replayed to each view that attaches.
        SetEmptyCaptionTextCommand command = new SetEmptyCaptionTextCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showErrorMessage(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showOrderSheet() {
        // Shares the "loadingMore" tag with showClose, so only the later of the two is replayed.
        ShowLoadingMoreCommand command = new ShowLoadingMoreCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showOrderSheet();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void clearList() {
        // Shares the "progressBar" tag with showEmptyMessage, so only the later of clearList and
        // showEmptyMessage is replayed.
        ShowProgressBarCommand command = new ShowProgressBarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.clearList();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPhone(String phone) {
        SetConnectEventDateCommand command = new SetConnectEventDateCommand(phone);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showPhone(phone);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showRetry() {
        // "emptyActions" tag: evicts a queued showPoints, showSwipeHint, hideAction or
        // showNoOrders call.
        ShowEmptyActionsCommand command = new ShowEmptyActionsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showRetry();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showAddress(String address) {
        SetConnectEventTitleCommand command = new SetConnectEventTitleCommand(address);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showAddress(address);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTitle(String title) {
        // AddToEndSingleStrategy: a later showTitle replaces the queued one, so replay shows only
        // the latest title. The text-setting methods below behave the same, each keyed by its own
        // command class.
        SetCreateOrderActionTitleCommand command = new SetCreateOrderActionTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showTitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSubtitle(String title) {
        SetConnectEventCtaTextCommand command = new SetConnectEventCtaTextCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showSubtitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDeliveryDialog() {
        // One-shot. A dialog request made while no view is attached is shown once by the next view
        // and not again.
        ShowVolumeDiscountCommand command = new ShowVolumeDiscountCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showDeliveryDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideDeliveryDialog() {
        // Never evicted by another method, including showDeliveryDialog, which is one-shot.
        // hideDeliveryDialog therefore keeps being replayed on attach.
        HideCreateOrderActionCommand command = new HideCreateOrderActionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideDeliveryDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        // One-shot. Repeated calls while no view is attached queue one command each, and all of
        // them run on the next attach.
        AppearScrollUpButtonCommand command = new AppearScrollUpButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        // Shares the "loadingTop" tag with showFilters, so only the later of hideLoading and
        // showFilters is replayed.
        ShowLoadingTopCommand command = new ShowLoadingTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCancelReason(String location) {
        SetConnectEventLocationCommand command = new SetConnectEventLocationCommand(location);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showCancelReason(location);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showStatus(String message) {
        // One-shot, unlike showErrorMessage, which stays queued and is replayed on every attach
        // until a later showErrorMessage replaces it.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showStatus(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showRetryButton() {
        // One-shot. Repeated calls while no view is attached queue one command each.
        HideVolumeDiscountCommand command = new HideVolumeDiscountCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showRetryButton();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideRetryButton() {
        // One-shot. Repeated calls while no view is attached queue one command each.
        DisappearScrollUpButtonCommand command = new DisappearScrollUpButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideRetryButton();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyMessage() {
        // Evicts a queued clearList through the shared "progressBar" tag.
        HideProgressBarCommand command = new HideProgressBarCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showEmptyMessage();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideEmptyMessage() {
        // One-shot. Repeated calls while no view is attached queue one command each.
        ScrollUpCommand command = new ScrollUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideEmptyMessage();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showFilters() {
        // Evicts a queued hideLoading through the shared "loadingTop" tag.
        HideLoadingTopCommand command = new HideLoadingTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showFilters();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showFilterItems(List items) {
        SetItemsCommand command = new SetItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showFilterItems(items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showWarning(String text) {
        SetDonateActionTextCommand command = new SetDonateActionTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showWarning(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNote(String text) {
        SetCreateBuyoutOrderActionTextCommand command = new SetCreateBuyoutOrderActionTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showNote(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showHint(String text) {
        SetDonateActionTitleCommand command = new SetDonateActionTitleCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showHint(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showAction(String text) {
        SetCreateOrderActionTextCommand command = new SetCreateOrderActionTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showAction(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideAction() {
        // "emptyActions" tag: replaces whichever of the five tag-sharing calls was queued before.
        ClearEmptyActionsCommand command = new ClearEmptyActionsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideAction();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showLabel(String text) {
        SetCreateBuyoutOrderActionTitleCommand command = new SetCreateBuyoutOrderActionTitleCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showLabel(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Only the last value is kept, so replay restores false as readily as true.
        SetDonateActionVisibleCommand command = new SetDonateActionVisibleCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setRefreshEnabled(enabled);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDeliveryConfirm() {
        // Never evicted by another method. Once called, showDeliveryConfirm is replayed on every
        // later attach.
        HideBuyoutActionCommand command = new HideBuyoutActionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showDeliveryConfirm();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showClose() {
        // Evicts a queued showOrderSheet through the shared "loadingMore" tag.
        HideLoadingMoreCommand command = new HideLoadingMoreCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showClose();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideClose() {
        // Evicts a queued hideKeyboard through the shared "scrolling" tag.
        StopScrollingCommand command = new StopScrollingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideClose();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNavigation() {
        // Never evicted by another method. Once called, showNavigation is replayed on every later
        // attach.
        SetNewYearModeCommand command = new SetNewYearModeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showNavigation();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideNavigation() {
        // Evicts a queued showProgress through the shared "refreshing" tag.
        StopRefreshingCommand command = new StopRefreshingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideNavigation();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNoOrders() {
        // "emptyActions" tag: replaces whichever of the five tag-sharing calls was queued before,
        // including a queued points list.
        ResetEmptyActionsCommand command = new ResetEmptyActionsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showNoOrders();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Inner (non-static) command. It holds the list by reference, so a replay passes the same list
     * object, including any changes made to it after the call.
     */
    public class SetItemsCommand extends ViewCommand<OrdersPageView> {
        public final List items;

        SetItemsCommand(List items) {
            // The key "setItems" is only a label. AddToEndSingleStrategy removes earlier commands
            // by class, not by this string.
            super("setItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showFilterItems(items);
        }
    }

    /**
     * Commands below that pass the same tag to AddToEndSingleTagStrategy replace one another in
     * the queue, whatever view method they call.
     */
    public class ShowEmptyCommand extends ViewCommand<OrdersPageView> {
        ShowEmptyCommand() {
            super("empty", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public class HideEmptyCommand extends ViewCommand<OrdersPageView> {
        HideEmptyCommand() {
            super("empty", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowEmptyActionsCommand extends ViewCommand<OrdersPageView> {
        ShowEmptyActionsCommand() {
            super("emptyActions", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showRetry();
        }
    }

    public class ResetEmptyActionsCommand extends ViewCommand<OrdersPageView> {
        ResetEmptyActionsCommand() {
            super("emptyActions", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showNoOrders();
        }
    }

    public class SetDonateActionVisibleCommand extends ViewCommand<OrdersPageView> {
        public final boolean visible;

        SetDonateActionVisibleCommand(boolean visible) {
            super("setDonateActionVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.setRefreshEnabled(visible);
        }
    }

    public class SetDonateActionTitleCommand extends ViewCommand<OrdersPageView> {
        public final String title;

        SetDonateActionTitleCommand(String title) {
            super("setDonateActionTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showHint(title);
        }
    }

    public class SetDonateActionTextCommand extends ViewCommand<OrdersPageView> {
        public final String text;

        SetDonateActionTextCommand(String text) {
            super("setDonateActionText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showWarning(text);
        }
    }

    public class SetCreateOrderActionTitleCommand extends ViewCommand<OrdersPageView> {
        public final String title;

        SetCreateOrderActionTitleCommand(String title) {
            super("setCreateOrderActionTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showTitle(title);
        }
    }

    public class SetCreateOrderActionTextCommand extends ViewCommand<OrdersPageView> {
        public final String text;

        SetCreateOrderActionTextCommand(String text) {
            super("setCreateOrderActionText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showAction(text);
        }
    }

    public class SetCreateBuyoutOrderActionTitleCommand extends ViewCommand<OrdersPageView> {
        public final String title;

        SetCreateBuyoutOrderActionTitleCommand(String title) {
            super("setCreateBuyoutOrderActionTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showLabel(title);
        }
    }

    public class SetCreateBuyoutOrderActionTextCommand extends ViewCommand<OrdersPageView> {
        public final String text;

        SetCreateBuyoutOrderActionTextCommand(String text) {
            super("setCreateBuyoutOrderActionText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showNote(text);
        }
    }

    public class HideEmptyActionsCommand extends ViewCommand<OrdersPageView> {
        HideEmptyActionsCommand() {
            super("emptyActions", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showSwipeHint();
        }
    }

    public class ClearEmptyActionsCommand extends ViewCommand<OrdersPageView> {
        ClearEmptyActionsCommand() {
            super("emptyActions", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideAction();
        }
    }


    public class ShowEmptyActionsWithItemsCommand extends ViewCommand<OrdersPageView> {
        public final List items;

        ShowEmptyActionsWithItemsCommand(List items) {
            super("emptyActions", AddToEndSingleTagStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showPoints(items);
        }
    }

    public class SetConnectEventTitleCommand extends ViewCommand<OrdersPageView> {
        public final String title;

        SetConnectEventTitleCommand(String title) {
            super("setConnectEventTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showAddress(title);
        }
    }

    public class SetConnectEventDateCommand extends ViewCommand<OrdersPageView> {
        public final String date;

        SetConnectEventDateCommand(String date) {
            super("setConnectEventDate", AddToEndSingleStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showPhone(date);
        }
    }

    public class SetConnectEventLocationCommand extends ViewCommand<OrdersPageView> {
        public final String location;

        SetConnectEventLocationCommand(String location) {
            super("setConnectEventLocation", AddToEndSingleStrategy.class);
            this.location = location;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showCancelReason(location);
        }
    }

    public class SetConnectEventCtaTextCommand extends ViewCommand<OrdersPageView> {
        public final String ctaText;

        SetConnectEventCtaTextCommand(String ctaText) {
            super("setConnectEventCtaText", AddToEndSingleStrategy.class);
            this.ctaText = ctaText;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showSubtitle(ctaText);
        }
    }

    public class SetNewYearModeCommand extends ViewCommand<OrdersPageView> {
        SetNewYearModeCommand() {
            super("setNewYearMode", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showNavigation();
        }
    }

    public class SetDiwaliModeCommand extends ViewCommand<OrdersPageView> {
        SetDiwaliModeCommand() {
            super("setDiwaliMode", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showCallDialog();
        }
    }

    public class StartScrollingCommand extends ViewCommand<OrdersPageView> {
        StartScrollingCommand() {
            super("scrolling", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public class StopScrollingCommand extends ViewCommand<OrdersPageView> {
        StopScrollingCommand() {
            super("scrolling", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideClose();
        }
    }

    public class SetEmptyCaptionTextCommand extends ViewCommand<OrdersPageView> {
        public final String text;

        SetEmptyCaptionTextCommand(String text) {
            super("setEmptyCaptionText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showErrorMessage(text);
        }
    }

    /**
     * Dropped from the queue after its first delivery.
     */
    public class ShowErrorMessageCommand extends ViewCommand<OrdersPageView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showStatus(message);
        }
    }

    public class StartRefreshingCommand extends ViewCommand<OrdersPageView> {
        StartRefreshingCommand() {
            super("refreshing", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showProgress();
        }
    }

    public class StopRefreshingCommand extends ViewCommand<OrdersPageView> {
        StopRefreshingCommand() {
            super("refreshing", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideNavigation();
        }
    }

    /**
     * Keyed only by its class, so it never displaces or is displaced by the "refreshing" or
     * "loadingTop" commands.
     */
    public class FinishLoadingCommand extends ViewCommand<OrdersPageView> {
        FinishLoadingCommand() {
            super("loadingFinished", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideRefreshing();
        }
    }

    public class ShowLoadingMoreCommand extends ViewCommand<OrdersPageView> {
        ShowLoadingMoreCommand() {
            super("loadingMore", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showOrderSheet();
        }
    }

    public class HideLoadingMoreCommand extends ViewCommand<OrdersPageView> {
        HideLoadingMoreCommand() {
            super("loadingMore", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showClose();
        }
    }

    public class HideLoadingTopCommand extends ViewCommand<OrdersPageView> {
        HideLoadingTopCommand() {
            super("loadingTop", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showFilters();
        }
    }

    public class ShowLoadingTopCommand extends ViewCommand<OrdersPageView> {
        ShowLoadingTopCommand() {
            super("loadingTop", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ShowProgressBarCommand extends ViewCommand<OrdersPageView> {
        ShowProgressBarCommand() {
            super("progressBar", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.clearList();
        }
    }

    public class HideProgressBarCommand extends ViewCommand<OrdersPageView> {
        HideProgressBarCommand() {
            super("progressBar", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showEmptyMessage();
        }
    }

    public class ScrollUpCommand extends ViewCommand<OrdersPageView> {
        ScrollUpCommand() {
            super("scrollUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideEmptyMessage();
        }
    }

    public class AppearScrollUpButtonCommand extends ViewCommand<OrdersPageView> {
        AppearScrollUpButtonCommand() {
            super("appearScrollUpButtonIfNeeded", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showLoading();
        }
    }

    public class DisappearScrollUpButtonCommand extends ViewCommand<OrdersPageView> {
        DisappearScrollUpButtonCommand() {
            super("disappearScrollUpButtonIfNeeded", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideRetryButton();
        }
    }

    public class ShowVolumeDiscountCommand extends ViewCommand<OrdersPageView> {
        ShowVolumeDiscountCommand() {
            super("showVolumeDiscount", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showDeliveryDialog();
        }
    }

    public class HideVolumeDiscountCommand extends ViewCommand<OrdersPageView> {
        HideVolumeDiscountCommand() {
            super("hideVolumeDiscount", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showRetryButton();
        }
    }

    public class HideBuyoutActionCommand extends ViewCommand<OrdersPageView> {
        HideBuyoutActionCommand() {
            super("hideBuyoutAction", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showDeliveryConfirm();
        }
    }

    public class HideCreateOrderActionCommand extends ViewCommand<OrdersPageView> {
        HideCreateOrderActionCommand() {
            super("hideCreateOrderAction", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideDeliveryDialog();
        }
    }

    public class OpenUriCommand extends ViewCommand<OrdersPageView> {
        public final Uri uri;

        OpenUriCommand(Uri uri) {
            super("openUri", OneExecutionStateStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showPhoto(uri);
        }
    }

    /**
     * The field named uris holds the orders list passed to showOrders, unchanged.
     */
    public class ShowDonationUriSelectionDialogCommand extends ViewCommand<OrdersPageView> {
        public final List uris;

        ShowDonationUriSelectionDialogCommand(List uris) {
            super("showDonationUriSelectionDialog", OneExecutionStateStrategy.class);
            this.uris = uris;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showOrders(uris);
        }
    }

}
