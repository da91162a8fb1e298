/*
 * Records every call made on the orders page view as a Moxy ViewCommand and forwards it to each
 * attached OrdersPageView, so that a view attaching later can be brought up to the same state by
 * replaying the queue held in viewCommands. Each interface method builds its command, passes it to
 * viewCommands.beforeApply so the command's strategy can edit the queue, then calls the same
 * method on every attached view and finishes with afterApply. The inner command classes carry the
 * call's arguments, and their apply method re-invokes the matching view method during replay.
 * Which commands survive in the queue depends only on their strategy. AddToEndSingleStrategy keeps
 * the latest command of each class, AddToEndSingleTagStrategy keeps the latest command with a
 * given tag, and OneExecutionStateStrategy drops a command once it has been applied.
 */
package ru.mibetec.client.ui.orders_list.page.order;

import android.net.Uri;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Declares no fields of its own; views and viewCommands are inherited from MvpViewState. Every
 * method follows the same four steps, and they must stay in that order: queue the command, return
 * if no view is attached, call the views, then run afterApply.
 */
public class OrdersListViewState extends MvpViewState<OrdersPageView> implements OrdersPageView {
    @Override
    public void showLinkOptions(List orders) {
        // OneExecutionStateStrategy: the list reaches the attached views once and is then dropped.
        // A view attaching after that gets no orders from replay unless showLinkOptions is called
        // again.
        ShowDonationUriSelectionDialogCommand command = new ShowDonationUriSelectionDialogCommand(orders);
        // For a one-shot command, beforeApply appends it to the queue without removing anything.
        // Two showLinkOptions calls made before any view attaches therefore both stay queued and
        // are replayed in call order.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so a one-shot command stays queued while no view is
        // attached. The first view to attach receives it during restore, and the command is
        // removed at that point.
        if (hasNotView()) return;
        // Attached views get the call directly rather than through command.apply. The command's
        // apply is used only to replay the call to a view that attaches later.
        for (OrdersPageView view : views) {
            view.showLinkOptions(orders);
        }
        // Under OneExecutionStateStrategy this removes the command that was just delivered, which
        // is what keeps it from being replayed again.
        viewCommands.afterApply(command);
    }

    @Override
    public void openUri(Uri uri) {
        // One-shot: when no view is attached, the uri is held in the queue and opened once by the
        // first view that attaches. Each call before that adds another entry, so every held uri is
        // opened in turn.
        OpenUriCommand command = new OpenUriCommand(uri);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.openUri(uri);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // Shares the "refreshing" tag with hideProgress, so only the later of showProgress and
        // hideProgress is replayed.
        StartRefreshingCommand command = new StartRefreshingCommand();
        // Under AddToEndSingleTagStrategy, beforeApply removes any queued command tagged
        // "refreshing", whether an earlier StartRefreshingCommand or a StopRefreshingCommand,
        // before appending this one.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideEmptyState() {
        // Shares the "empty" tag with showEmptyState. Under AddToEndSingleTagStrategy each of
        // hideEmptyState and showEmptyState evicts the other from the queue, and only the one called
        // last is replayed.
        HideEmptyCommand command = new HideEmptyCommand();
        // Worked case: showEmptyState, then hideEmptyState, then a view attaches. The queue holds
        // only HideEmptyCommand, so the new view receives hideEmptyState and never sees
        // showEmptyState.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideEmptyState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showAvailableServices(List points) {
        // Tagged "emptyActions", like showEmptyActions, hideEmptyActions, hideEmptyHint and resetEmptyState. Only
        // the latest of these five stays queued, so calling showEmptyActions after this drops the points
        // from replay.
        ShowEmptyActionsWithItemsCommand command = new ShowEmptyActionsWithItemsCommand(points);
        // The command keeps the points list reference exactly as passed. Changes made to that list
        // after this call therefore appear in what a later replay hands to the view.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showAvailableServices(points);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        // Tagged "empty": this removes a queued HideEmptyCommand or an earlier ShowEmptyCommand,
        // so the queue holds at most one of the two at any time.
        ShowEmptyCommand command = new ShowEmptyCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showEmptyState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideBottomProgress() {
        // No other call here evicts this command. Once hideBottomProgress has been called it is
        // replayed on every later attach, after any tag-grouped command queued before it.
        FinishLoadingCommand command = new FinishLoadingCommand();
        // FinishLoadingCommand uses AddToEndSingleStrategy, so the only thing that removes it from
        // the queue is a newer FinishLoadingCommand, which then moves it to the end.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideBottomProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDiwaliDecor() {
        // Never evicted by another method. Once called, showDiwaliDecor is replayed on every later
        // attach.
        SetDiwaliModeCommand command = new SetDiwaliModeCommand();
        // SetDiwaliModeCommand and SetNewYearModeCommand are different classes, so both can sit in
        // the queue at once. Replay applies them in the order of their latest calls.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showDiwaliDecor();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideEmptyActions() {
        // Tagged "emptyActions": it removes whichever of the five commands sharing that tag is
        // queued, so replay sees only this hide.
        HideEmptyActionsCommand command = new HideEmptyActionsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideEmptyActions();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideEmptyDescription() {
        // Shares the "scrolling" tag with showList, so only the later of the two is replayed.
        StartScrollingCommand command = new StartScrollingCommand();
        // If no view is attached, StartScrollingCommand still replaces a queued
        // StopScrollingCommand. A view attaching afterwards then receives hideEmptyDescription and
        // not showList.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideEmptyDescription();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setEmptyText(String message) {
        // The queued SetEmptyCaptionTextCommand is replaced only by a later setEmptyText call;
        // showError does not touch it. A null message is stored and replayed as given.
        SetEmptyCaptionTextCommand command = new SetEmptyCaptionTextCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setEmptyText(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showListProgress() {
        // Shares the "loadingMore" tag with hideListProgress, so only the later of the two is replayed.
        ShowLoadingMoreCommand command = new ShowLoadingMoreCommand();
        // Tagged "loadingMore": a queued HideLoadingMoreCommand is dropped here, so a view
        // attaching now replays showListProgress until hideListProgress is called.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showListProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showSearchProgress() {
        // Shares the "progressBar" tag with hideSearchProgress, so only the later of showSearchProgress and
        // hideSearchProgress is replayed.
        ShowProgressBarCommand command = new ShowProgressBarCommand();
        // If the search progress is shown while detached and hidden after the view reattaches, the
        // hide replaces this command. Later attaches then replay only hideSearchProgress.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showSearchProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setPrimarySubtitle(String phone) {
        // The phone argument is stored in the command's date field and replayed through
        // setPrimarySubtitle. Repeat calls keep only the latest value, because they are keyed by
        // the SetConnectEventDateCommand class.
        SetConnectEventDateCommand command = new SetConnectEventDateCommand(phone);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setPrimarySubtitle(phone);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyActions() {
        // "emptyActions" tag: evicts a queued showAvailableServices, hideEmptyActions, hideEmptyHint or
        // resetEmptyState call.
        ShowEmptyActionsCommand command = new ShowEmptyActionsCommand();
        // Worked case: showAvailableServices(points), then showEmptyActions, then a view attaches.
        // Only ShowEmptyActionsCommand remains, so the view gets showEmptyActions with no points
        // list.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showEmptyActions();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setPrimaryTitle(String address) {
        // The address argument is queued under SetConnectEventTitleCommand. A later
        // setPrimaryTitle replaces it, and none of the other setters affect it.
        SetConnectEventTitleCommand command = new SetConnectEventTitleCommand(address);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setPrimaryTitle(address);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setFirstActionTitle(String title) {
        // AddToEndSingleStrategy: a later setFirstActionTitle replaces the queued one, so replay shows only
        // the latest title. The text-setting methods below behave the same, each keyed by its own
        // command class.
        SetCreateOrderActionTitleCommand command = new SetCreateOrderActionTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setFirstActionTitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSecondarySubtitle(String title) {
        // The title argument travels as the command's ctaText field and is replayed through
        // setSecondarySubtitle. Only the latest value is kept.
        SetConnectEventCtaTextCommand command = new SetConnectEventCtaTextCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setSecondarySubtitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showActiveEmptyState() {
        // One-shot, like showCompletedEmptyState, and neither evicts the other. If both are called
        // while no view is attached, both are queued and the first view to attach receives them in
        // call order, after which both are removed.
        ShowVolumeDiscountCommand command = new ShowVolumeDiscountCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showActiveEmptyState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideFirstEmptyAction() {
        // Never evicted by another method, including showActiveEmptyState, which is one-shot.
        // hideFirstEmptyAction therefore keeps being replayed on attach.
        HideCreateOrderActionCommand command = new HideCreateOrderActionCommand();
        // Uses AddToEndSingleStrategy keyed by HideCreateOrderActionCommand, so a second call only
        // moves the command to the end of the queue.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideFirstEmptyAction();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void expandHeader() {
        // One-shot: expandHeader is not part of the replayed state. A view attaching after
        // delivery keeps whatever header state it builds itself until expandHeader or
        // collapseHeader is called again.
        AppearScrollUpButtonCommand command = new AppearScrollUpButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.expandHeader();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showFullProgress() {
        // Shares the "loadingTop" tag with hideFullProgress, so only the later of showFullProgress and
        // hideFullProgress is replayed.
        ShowLoadingTopCommand command = new ShowLoadingTopCommand();
        // Tagged "loadingTop": this drops a queued HideLoadingTopCommand or an earlier
        // ShowLoadingTopCommand before appending.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showFullProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSecondaryTitle(String location) {
        // The location argument is queued under SetConnectEventLocationCommand and replayed
        // through setSecondaryTitle. Each new call overwrites the queued value.
        SetConnectEventLocationCommand command = new SetConnectEventLocationCommand(location);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setSecondaryTitle(location);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        // One-shot, unlike setEmptyText, which stays queued and is replayed on every attach
        // until a later setEmptyText replaces it.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        // Worked case: two showError calls while no view is attached both append, so the first
        // view to attach receives both messages in order. Both are then removed by afterApply.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showError(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCompletedEmptyState() {
        // One-shot, so a later attach does not replay showCompletedEmptyState. Pairing it with
        // showActiveEmptyState never evicts anything, because one-shot commands are removed by
        // reference, not by tag.
        HideVolumeDiscountCommand command = new HideVolumeDiscountCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showCompletedEmptyState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void collapseHeader() {
        // One-shot like expandHeader. A collapseHeader delivered to an attached view is not
        // remembered for views that attach afterwards.
        DisappearScrollUpButtonCommand command = new DisappearScrollUpButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.collapseHeader();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideSearchProgress() {
        // Evicts a queued showSearchProgress through the shared "progressBar" tag.
        HideProgressBarCommand command = new HideProgressBarCommand();
        // If hideSearchProgress runs while no view is attached, the attaching view replays
        // hideSearchProgress and never sees the earlier show.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideSearchProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void resetState() {
        // One-shot: the reset reaches attached views once, or the next view to attach if none is
        // present, and is then removed from the queue.
        ScrollUpCommand command = new ScrollUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.resetState();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideFullProgress() {
        // Evicts a queued showFullProgress through the shared "loadingTop" tag.
        HideLoadingTopCommand command = new HideLoadingTopCommand();
        // After hideFullProgress, the "loadingTop" slot holds this hide until showFullProgress is
        // called again.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideFullProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setItems(List items) {
        // Each setItems replaces the queued SetItemsCommand, so replay hands a new view only the
        // latest list. That list is the same reference the caller passed in.
        SetItemsCommand command = new SetItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setItems(items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setBannerSubtitle(String text) {
        // Stored under SetDonateActionTextCommand and replayed through setBannerSubtitle. Only the
        // latest text is kept.
        SetDonateActionTextCommand command = new SetDonateActionTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setBannerSubtitle(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSecondActionSubtitle(String text) {
        // Stored under SetCreateBuyoutOrderActionTextCommand and replayed through
        // setSecondActionSubtitle. A new call replaces the previous text.
        SetCreateBuyoutOrderActionTextCommand command = new SetCreateBuyoutOrderActionTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setSecondActionSubtitle(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setBannerTitle(String text) {
        // Replayed through setBannerTitle from SetDonateActionTitleCommand. Only the latest title
        // stays queued.
        SetDonateActionTitleCommand command = new SetDonateActionTitleCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setBannerTitle(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setFirstActionSubtitle(String text) {
        // Replayed through setFirstActionSubtitle from SetCreateOrderActionTextCommand. Only the
        // latest text stays queued.
        SetCreateOrderActionTextCommand command = new SetCreateOrderActionTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setFirstActionSubtitle(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideEmptyHint() {
        // ClearEmptyActionsCommand shares the "emptyActions" tag, so it evicts a queued
        // showAvailableServices, showEmptyActions, hideEmptyActions or resetEmptyState command.
        ClearEmptyActionsCommand command = new ClearEmptyActionsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideEmptyHint();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSecondActionTitle(String text) {
        // Replayed through setSecondActionTitle from SetCreateBuyoutOrderActionTitleCommand. Only
        // the latest title stays queued.
        SetCreateBuyoutOrderActionTitleCommand command = new SetCreateBuyoutOrderActionTitleCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setSecondActionTitle(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setBannerVisible(boolean enabled) {
        // Worked case: setBannerVisible(true) then setBannerVisible(false) while no view is
        // attached. The second command replaces the first, so the attaching view gets only
        // setBannerVisible(false).
        SetDonateActionVisibleCommand command = new SetDonateActionVisibleCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.setBannerVisible(enabled);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideSecondEmptyAction() {
        // Never evicted by another method. Once called, hideSecondEmptyAction is replayed on every
        // later attach.
        HideBuyoutActionCommand command = new HideBuyoutActionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideSecondEmptyAction();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideListProgress() {
        // Evicts a queued showListProgress through the shared "loadingMore" tag.
        HideLoadingMoreCommand command = new HideLoadingMoreCommand();
        // After this call, the "loadingMore" slot holds the hide, so views attaching later replay
        // hideListProgress.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideListProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showList() {
        // Evicts a queued hideEmptyDescription through the shared "scrolling" tag.
        StopScrollingCommand command = new StopScrollingCommand();
        // StopScrollingCommand takes over the "scrolling" slot. Later attaches replay showList
        // until hideEmptyDescription is called again.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showList();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showNewYearDecor() {
        // Never evicted by another method. Once called, showNewYearDecor is replayed on every later
        // attach.
        SetNewYearModeCommand command = new SetNewYearModeCommand();
        // Keyed by SetNewYearModeCommand, so it never removes a queued SetDiwaliModeCommand; both
        // decor calls can be replayed on the same attach.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.showNewYearDecor();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // Replaces a queued StartRefreshingCommand through the shared "refreshing" tag, so a view
        // attaching after this does not replay showProgress.
        StopRefreshingCommand command = new StopRefreshingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void resetEmptyState() {
        // ResetEmptyActionsCommand is the fifth "emptyActions" command. Calling it removes
        // whichever of the other four is queued, and replay then delivers only resetEmptyState.
        ResetEmptyActionsCommand command = new ResetEmptyActionsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;
        for (OrdersPageView view : views) {
            view.resetEmptyState();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command class below pairs one view method with a strategy, and its apply re-invokes
     * that method with the stored arguments when the queue is replayed.
     */
    public class SetItemsCommand extends ViewCommand<OrdersPageView> {
        public final List items;

        SetItemsCommand(List items) {
            // Under AddToEndSingleStrategy the tag string plays no part in eviction; the command
            // class alone decides which queued entry is replaced.
            super("setItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.setItems(items);
        }
    }

    public class ShowEmptyCommand extends ViewCommand<OrdersPageView> {
        ShowEmptyCommand() {
            // The "empty" tag is shared with HideEmptyCommand, so the tag strategy removes either
            // one when the other is queued.
            super("empty", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public class HideEmptyCommand extends ViewCommand<OrdersPageView> {
        HideEmptyCommand() {
            // Same tag as ShowEmptyCommand; renaming either tag would let both commands pile up in
            // the queue and be replayed one after the other.
            super("empty", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideEmptyState();
        }
    }

    public class ShowEmptyActionsCommand extends ViewCommand<OrdersPageView> {
        ShowEmptyActionsCommand() {
            // One of five command classes using the "emptyActions" tag. At most one of them is in
            // the queue at any time.
            super("emptyActions", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showEmptyActions();
        }
    }

    public class ResetEmptyActionsCommand extends ViewCommand<OrdersPageView> {
        ResetEmptyActionsCommand() {
            // Shares "emptyActions" with the other empty-action commands, so it replaces whichever
            // of them is queued.
            super("emptyActions", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.resetEmptyState();
        }
    }

    public class SetDonateActionVisibleCommand extends ViewCommand<OrdersPageView> {
        public final boolean visible;

        SetDonateActionVisibleCommand(boolean visible) {
            // The boolean is captured at construction, so replay repeats the value from the latest
            // call.
            super("setDonateActionVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.setBannerVisible(visible);
        }
    }

    public class SetDonateActionTitleCommand extends ViewCommand<OrdersPageView> {
        public final String title;

        SetDonateActionTitleCommand(String title) {
            // Keyed by class, so each new banner title replaces the queued one.
            super("setDonateActionTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.setBannerTitle(title);
        }
    }

    public class SetDonateActionTextCommand extends ViewCommand<OrdersPageView> {
        public final String text;

        SetDonateActionTextCommand(String text) {
            // Keyed by class, so each new banner subtitle replaces the queued one.
            super("setDonateActionText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.setBannerSubtitle(text);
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
            mvpView.setFirstActionTitle(title);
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
            mvpView.setFirstActionSubtitle(text);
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
            mvpView.setSecondActionTitle(title);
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
            mvpView.setSecondActionSubtitle(text);
        }
    }

    public class HideEmptyActionsCommand extends ViewCommand<OrdersPageView> {
        HideEmptyActionsCommand() {
            // Tagged "emptyActions", so it replaces any queued command with that tag, including
            // ShowEmptyActionsWithItemsCommand.
            super("emptyActions", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideEmptyActions();
        }
    }

    public class ClearEmptyActionsCommand extends ViewCommand<OrdersPageView> {
        ClearEmptyActionsCommand() {
            // Same "emptyActions" tag; its apply forwards to hideEmptyHint.
            super("emptyActions", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideEmptyHint();
        }
    }


    public class ShowEmptyActionsWithItemsCommand extends ViewCommand<OrdersPageView> {
        public final List items;

        ShowEmptyActionsWithItemsCommand(List items) {
            // The only "emptyActions" command that carries data. When another command with that
            // tag replaces it, the items list is no longer replayed.
            super("emptyActions", AddToEndSingleTagStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showAvailableServices(items);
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
            mvpView.setPrimaryTitle(title);
        }
    }

    public class SetConnectEventDateCommand extends ViewCommand<OrdersPageView> {
        public final String date;

        SetConnectEventDateCommand(String date) {
            // The tag string differs from the view method name; only the class matters for
            // eviction here.
            super("setConnectEventDate", AddToEndSingleStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.setPrimarySubtitle(date);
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
            mvpView.setSecondaryTitle(location);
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
            mvpView.setSecondarySubtitle(ctaText);
        }
    }

    public class SetNewYearModeCommand extends ViewCommand<OrdersPageView> {
        SetNewYearModeCommand() {
            // Keyed by class, so replay can include this alongside SetDiwaliModeCommand.
            super("setNewYearMode", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showNewYearDecor();
        }
    }

    public class SetDiwaliModeCommand extends ViewCommand<OrdersPageView> {
        SetDiwaliModeCommand() {
            super("setDiwaliMode", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showDiwaliDecor();
        }
    }

    public class StartScrollingCommand extends ViewCommand<OrdersPageView> {
        StartScrollingCommand() {
            // Shares the "scrolling" tag with StopScrollingCommand, so only one of the pair is
            // ever queued.
            super("scrolling", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideEmptyDescription();
        }
    }

    public class StopScrollingCommand extends ViewCommand<OrdersPageView> {
        StopScrollingCommand() {
            super("scrolling", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showList();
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
            mvpView.setEmptyText(text);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<OrdersPageView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            // The tag text plays no part under OneExecutionStateStrategy, which adds and removes
            // the command by reference. It therefore does not affect a queued
            // SetEmptyCaptionTextCommand.
            super("setEmptyText", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showError(message);
        }
    }

    public class StartRefreshingCommand extends ViewCommand<OrdersPageView> {
        StartRefreshingCommand() {
            // Shares "refreshing" with StopRefreshingCommand, so only the latest of the pair is
            // replayed.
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
            mvpView.hideProgress();
        }
    }

    public class FinishLoadingCommand extends ViewCommand<OrdersPageView> {
        FinishLoadingCommand() {
            // No other command class here can replace it, so once queued it stays until a newer
            // FinishLoadingCommand takes its place.
            super("loadingFinished", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideBottomProgress();
        }
    }

    public class ShowLoadingMoreCommand extends ViewCommand<OrdersPageView> {
        ShowLoadingMoreCommand() {
            // Paired with HideLoadingMoreCommand through the "loadingMore" tag.
            super("loadingMore", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showListProgress();
        }
    }

    public class HideLoadingMoreCommand extends ViewCommand<OrdersPageView> {
        HideLoadingMoreCommand() {
            super("loadingMore", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideListProgress();
        }
    }

    public class HideLoadingTopCommand extends ViewCommand<OrdersPageView> {
        HideLoadingTopCommand() {
            // Paired with ShowLoadingTopCommand through the "loadingTop" tag.
            super("loadingTop", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideFullProgress();
        }
    }

    public class ShowLoadingTopCommand extends ViewCommand<OrdersPageView> {
        ShowLoadingTopCommand() {
            super("loadingTop", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showFullProgress();
        }
    }

    public class ShowProgressBarCommand extends ViewCommand<OrdersPageView> {
        ShowProgressBarCommand() {
            // Paired with HideProgressBarCommand through the "progressBar" tag.
            super("progressBar", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showSearchProgress();
        }
    }

    public class HideProgressBarCommand extends ViewCommand<OrdersPageView> {
        HideProgressBarCommand() {
            super("progressBar", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideSearchProgress();
        }
    }

    public class ScrollUpCommand extends ViewCommand<OrdersPageView> {
        ScrollUpCommand() {
            // One-shot: delivered once, and held until a view attaches if none is attached.
            super("scrollUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.resetState();
        }
    }

    public class AppearScrollUpButtonCommand extends ViewCommand<OrdersPageView> {
        AppearScrollUpButtonCommand() {
            // One-shot, so the header state it sets is never replayed to a view that attaches
            // later.
            super("appearScrollUpButtonIfNeeded", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.expandHeader();
        }
    }

    public class DisappearScrollUpButtonCommand extends ViewCommand<OrdersPageView> {
        DisappearScrollUpButtonCommand() {
            super("disappearScrollUpButtonIfNeeded", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.collapseHeader();
        }
    }

    public class ShowVolumeDiscountCommand extends ViewCommand<OrdersPageView> {
        ShowVolumeDiscountCommand() {
            // One-shot: it is delivered at most once per call and never replaced by the matching
            // HideVolumeDiscountCommand.
            super("showVolumeDiscount", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showActiveEmptyState();
        }
    }

    public class HideVolumeDiscountCommand extends ViewCommand<OrdersPageView> {
        HideVolumeDiscountCommand() {
            super("hideVolumeDiscount", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showCompletedEmptyState();
        }
    }

    public class HideBuyoutActionCommand extends ViewCommand<OrdersPageView> {
        HideBuyoutActionCommand() {
            // AddToEndSingleStrategy with no opposing command, so once queued this is replayed on
            // every attach.
            super("hideBuyoutAction", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideSecondEmptyAction();
        }
    }

    public class HideCreateOrderActionCommand extends ViewCommand<OrdersPageView> {
        HideCreateOrderActionCommand() {
            super("hideCreateOrderAction", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.hideFirstEmptyAction();
        }
    }

    public class OpenUriCommand extends ViewCommand<OrdersPageView> {
        public final Uri uri;

        OpenUriCommand(Uri uri) {
            // One-shot: each OpenUriCommand is applied once and then removed, so reattaching does
            // not reopen the uri.
            super("openUri", OneExecutionStateStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.openUri(uri);
        }
    }

    /**
     * The field named uris holds the orders list passed to showLinkOptions, unchanged.
     */
    public class ShowDonationUriSelectionDialogCommand extends ViewCommand<OrdersPageView> {
        public final List uris;

        ShowDonationUriSelectionDialogCommand(List uris) {
            // Removed from the queue after its first application, so the list reaches each call's
            // receiving view once.
            super("showDonationUriSelectionDialog", OneExecutionStateStrategy.class);
            this.uris = uris;
        }

        @Override
        public void apply(OrdersPageView mvpView) {
            mvpView.showLinkOptions(uris);
        }
    }

}
