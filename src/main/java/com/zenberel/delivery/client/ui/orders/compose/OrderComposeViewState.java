/*
 * Records and replays calls made on ComposeOrderView for Moxy's view state. Each interface method
 * wraps its arguments in one of the nested ViewCommand classes and passes it to
 * viewCommands.beforeApply, so the command's strategy updates the queue. Then, only if at least
 * one view is attached, it calls the same method on every view in the inherited views set and
 * finishes with afterApply. A view that attaches later is restored by replaying the queued
 * commands through each command's apply, which calls the one view method that built the command.
 * The tag string given to each command's super constructor is only a queue label and does not
 * decide which view method apply calls.
 */
package com.zenberel.delivery.client.ui.orders.compose;

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class OrderComposeViewState extends MvpViewState<ComposeOrderView>
        implements ComposeOrderView
{

    /**
     * beforeApply runs before the view check so the call is recorded even while no view is
     * attached. Under AddToEndSingleStrategy, a repeat call drops the earlier queued
     * DisplayPriceDescriptionCommand and appends the new one, so the queue never holds two of
     * them.
     */
    @Override
    public void showPicker()
    {
        DisplayPriceDescriptionCommand command = new DisplayPriceDescriptionCommand();
        viewCommands.beforeApply(command);

        // Returning here skips both the direct calls and afterApply, so the command stays queued
        // until a view attaches and receives it through apply.
        if (hasNotView()) return;

        // Views already attached get the call directly, which is why the queued copy is kept only
        // for views that attach later.
        for (ComposeOrderView v : views)
        {
            v.showPicker();
        }

        // Lets the strategy finish its bookkeeping. With AddToEndSingleStrategy the command stays
        // queued as restorable state, while one-shot commands elsewhere in this class are removed
        // at this step.
        viewCommands.afterApply(command);
    }

    /**
     * Uses a OneExecutionStateStrategy command, so the message is shown once. If a view is
     * attached, afterApply drops the command right after delivery. If none is, the command waits
     * and is removed after its first replay, so a later reattach does not show the error again.
     */
    @Override
    public void showAddressError(String message)
    {
        DisplayBuyoutErrorCommand command = new DisplayBuyoutErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showAddressError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps the message so a deferred replay passes the same string that was given to
     * showAddressError. A null message is stored and passed on unchanged.
     */
    public class DisplayBuyoutErrorCommand extends ViewCommand<ComposeOrderView>
    {
        public final String message;

        DisplayBuyoutErrorCommand(String message)
        {
            super("displayBuyoutError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showAddressError(message);
        }
    }


    /**
     * Same one-shot pattern as showAddressError. Two calls made while no view is attached stay
     * queued side by side and replay in call order, because this strategy does not replace earlier
     * entries.
     */
    @Override
    public void showHint(String message)
    {
        DisplaySubmitOrderErrorCommand command = new DisplaySubmitOrderErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showHint(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the hint text for showHint; apply forwards it unchanged.
     */
    public class DisplaySubmitOrderErrorCommand extends ViewCommand<ComposeOrderView>
    {
        public final String message;

        DisplaySubmitOrderErrorCommand(String message)
        {
            super("displaySubmitOrderError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showHint(message);
        }
    }


    /**
     * Unlike the other string-carrying methods above, this uses AddToEndSingleStrategy, so the
     * latest message stays in the queue and is re-shown to every view that attaches later.
     * Example: showError("a") then showError("b") with no view attached leaves only "b" queued.
     */
    @Override
    public void showError(String message)
    {
        SetClearButtonTextCommand command = new SetClearButtonTextCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The text field holds the error message, and apply passes it to showError.
     */
    public class SetClearButtonTextCommand extends ViewCommand<ComposeOrderView>
    {
        public final String text;

        SetClearButtonTextCommand(String text)
        {
            super("setClearButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showError(text);
        }
    }


    /**
     * The command is HideKeyboardCommand, declared further down with OneExecutionStateStrategy, so
     * hiding the keyboard is never repeated on a later reattach.
     */
    @Override
    public void hideKeyboard()
    {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showDiscount. Nested class order does not matter in Java, so the command can be
     * declared before the method that creates it.
     */
    public class HidePriceDescriptionOverlayCommand extends ViewCommand<ComposeOrderView>
    {
        HidePriceDescriptionOverlayCommand()
        {
            super("hidePriceDescriptionOverlay", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showDiscount();
        }
    }

    /**
     * AddToEndSingle state: the latest showDiscount call survives in the queue and is replayed to
     * any view that attaches later.
     */
    @Override
    public void showDiscount()
    {
        HidePriceDescriptionOverlayCommand command = new HidePriceDescriptionOverlayCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showDiscount();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showMap; the command has no fields because showMap takes no arguments.
     */
    public class ShowPriceDescriptionOverlayCommand extends ViewCommand<ComposeOrderView>
    {
        ShowPriceDescriptionOverlayCommand()
        {
            super("showPriceDescriptionOverlay", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showMap();
        }
    }

    /**
     * Replacing only matches the same command class, so showMap and showDiscount can both sit in
     * the queue and replay in the order they were last called.
     */
    @Override
    public void showMap()
    {
        ShowPriceDescriptionOverlayCommand command = new ShowPriceDescriptionOverlayCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showMap();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the block reference itself, not a copy, and uses OneExecutionStateStrategy. A block is
     * therefore delivered at most once and is not re-added when a view reattaches.
     */
    public class ScrollToBlockCommand extends ViewCommand<ComposeOrderView>
    {
        public final ComposeOrderBlock block;

        ScrollToBlockCommand(ComposeOrderBlock block)
        {
            super("scrollToBlock", OneExecutionStateStrategy.class);
            this.block = block;
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.addBlock(block);
        }
    }

    /**
     * Every call queues its own command. Example: addBlock(b1) and addBlock(b2) with no view
     * attached leave both queued; the first view to attach gets b1 then b2, and each is removed
     * after that replay.
     */
    @Override
    public void addBlock(ComposeOrderBlock block)
    {
        ScrollToBlockCommand command = new ScrollToBlockCommand(block);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.addBlock(block);
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showDialog and is kept as state under AddToEndSingleStrategy.
     */
    public class UnlockFormInteractionsCommand extends ViewCommand<ComposeOrderView>
    {
        UnlockFormInteractionsCommand()
        {
            super("unlockFormInteractions", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showDialog();
        }
    }

    /**
     * A repeat call with no view attached still costs only one queue entry, since the new command
     * replaces the old one.
     */
    @Override
    public void showDialog()
    {
        UnlockFormInteractionsCommand command = new UnlockFormInteractionsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showRetry.
     */
    public class LockFormInteractionsCommand extends ViewCommand<ComposeOrderView>
    {
        LockFormInteractionsCommand()
        {
            super("lockFormInteractions", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showRetry();
        }
    }

    /**
     * Kept as restorable state: a view that attaches after this call is still told to show the
     * retry state.
     */
    @Override
    public void showRetry()
    {
        LockFormInteractionsCommand command = new LockFormInteractionsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showRetry();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showContent.
     */
    public class ShowSubmitOrderButtonCommand extends ViewCommand<ComposeOrderView>
    {
        ShowSubmitOrderButtonCommand()
        {
            super("showSubmitOrderButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showContent();
        }
    }

    /**
     * Same record-then-dispatch sequence. The queued command outlives delivery because
     * AddToEndSingleStrategy does not remove it in afterApply.
     */
    @Override
    public void showContent()
    {
        ShowSubmitOrderButtonCommand command = new ShowSubmitOrderButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showContent();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showLoading.
     */
    public class HideSubmitOrderButtonCommand extends ViewCommand<ComposeOrderView>
    {
        HideSubmitOrderButtonCommand()
        {
            super("hideSubmitOrderButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showLoading();
        }
    }

    /**
     * Queued separately from hideLoading's ShowPriceCommand because they are different classes.
     * Example: showLoading, hideLoading, showLoading while detached leaves hideLoading then
     * showLoading, so the view ends up in the loading state.
     */
    @Override
    public void showLoading()
    {
        HideSubmitOrderButtonCommand command = new HideSubmitOrderButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showTooltip.
     */
    public class OpenOrderConfirmationScreenCommand extends ViewCommand<ComposeOrderView>
    {
        OpenOrderConfirmationScreenCommand()
        {
            super("openOrderConfirmationScreen", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showTooltip();
        }
    }

    /**
     * Kept under AddToEndSingleStrategy, so the tooltip call is replayed on each later attach, not
     * just once.
     */
    @Override
    public void showTooltip()
    {
        OpenOrderConfirmationScreenCommand command = new OpenOrderConfirmationScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showTooltip();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls clearFields.
     */
    public class HideSubmitOrderProgressCommand extends ViewCommand<ComposeOrderView>
    {
        HideSubmitOrderProgressCommand()
        {
            super("hideSubmitOrderProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.clearFields();
        }
    }

    /**
     * Kept as state, so a view attaching later also has clearFields applied during restore, at its
     * place in the queue order.
     */
    @Override
    public void clearFields()
    {
        HideSubmitOrderProgressCommand command = new HideSubmitOrderProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.clearFields();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showConfirm.
     */
    public class DisplaySubmitOrderProgressCommand extends ViewCommand<ComposeOrderView>
    {
        DisplaySubmitOrderProgressCommand()
        {
            super("displaySubmitOrderProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showConfirm();
        }
    }

    /**
     * Standard AddToEndSingle dispatch; only the most recent showConfirm command is retained.
     */
    @Override
    public void showConfirm()
    {
        DisplaySubmitOrderProgressCommand command = new DisplaySubmitOrderProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showConfirm();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showNext.
     */
    public class HideSubmitOrderButtonContainerCommand extends ViewCommand<ComposeOrderView>
    {
        HideSubmitOrderButtonContainerCommand()
        {
            super("hideSubmitOrderButtonContainer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showNext();
        }
    }

    /**
     * Same pattern as the other no-argument methods: record, return early if detached, otherwise
     * call every view and then finish with afterApply.
     */
    @Override
    public void showNext()
    {
        HideSubmitOrderButtonContainerCommand command = new HideSubmitOrderButtonContainerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showNext();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showEmptyState.
     */
    public class ShowSubmitOrderButtonContainerCommand extends ViewCommand<ComposeOrderView>
    {
        ShowSubmitOrderButtonContainerCommand()
        {
            super("showSubmitOrderButtonContainer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showEmptyState();
        }
    }

    /**
     * Retained for later-attaching views; a second call moves the single entry to the end of the
     * queue.
     */
    @Override
    public void showEmptyState()
    {
        ShowSubmitOrderButtonContainerCommand command = new ShowSubmitOrderButtonContainerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showEmpty, a different view method from showEmptyState above.
     */
    public class PriceDescriptionArrowDownCommand extends ViewCommand<ComposeOrderView>
    {
        PriceDescriptionArrowDownCommand()
        {
            super("priceDescriptionArrowDown", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showEmpty();
        }
    }

    /**
     * Kept as AddToEndSingle state, independent of the showEmptyState entry.
     */
    @Override
    public void showEmpty()
    {
        PriceDescriptionArrowDownCommand command = new PriceDescriptionArrowDownCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showEmpty();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Captures the boolean so a deferred replay passes the same value. Because the strategy is
     * one-shot, the value reaches a view once and is then removed from the queue.
     */
    public class HideSurgePricePopupCommand extends ViewCommand<ComposeOrderView>
    {
        public final boolean visible;

        HideSurgePricePopupCommand(boolean visible)
        {
            super("hideSurgePricePopup", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.setSubmitEnabled(visible);
        }
    }

    /**
     * Example: setSubmitEnabled(false) then setSubmitEnabled(true) while detached queues both, and
     * the first view to attach receives false then true, ending enabled.
     */
    @Override
    public void setSubmitEnabled(boolean visible)
    {
        HideSurgePricePopupCommand command = new HideSurgePricePopupCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.setSubmitEnabled(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the comment text for one delivery under OneExecutionStateStrategy.
     */
    public class DisplaySurgePricePopupCommand extends ViewCommand<ComposeOrderView>
    {
        public final String message;

        DisplaySurgePricePopupCommand(String message)
        {
            super("displaySurgePricePopup", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showComment(message);
        }
    }

    /**
     * The message is passed both to the command and directly to each attached view, so both paths
     * see the same string.
     */
    @Override
    public void showComment(String message)
    {
        DisplaySurgePricePopupCommand command = new DisplaySurgePricePopupCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showComment(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showCancel.
     */
    public class CloseScreenCommand extends ViewCommand<ComposeOrderView>
    {
        CloseScreenCommand()
        {
            super("closeScreen", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showCancel();
        }
    }

    /**
     * Retained under AddToEndSingleStrategy, so a view that attaches later is also sent showCancel
     * during restore.
     */
    @Override
    public void showCancel()
    {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showCancel();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showKeyboard. This is AddToEndSingle, while hideKeyboard's command is one-shot.
     */
    public class HideFormLoadingProgressCommand extends ViewCommand<ComposeOrderView>
    {
        HideFormLoadingProgressCommand()
        {
            super("hideFormLoadingProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showKeyboard();
        }
    }

    /**
     * Because only this side is kept as state, a view attaching after showKeyboard then
     * hideKeyboard may still get showKeyboard replayed once the hide command has been consumed.
     */
    @Override
    public void showKeyboard()
    {
        HideFormLoadingProgressCommand command = new HideFormLoadingProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls closeScreen.
     */
    public class DisplayFormLoadingProgressCommand extends ViewCommand<ComposeOrderView>
    {
        DisplayFormLoadingProgressCommand()
        {
            super("displayFormLoadingProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.closeScreen();
        }
    }

    /**
     * Kept under AddToEndSingleStrategy, so closeScreen is also replayed to any view that attaches
     * after this call.
     */
    @Override
    public void closeScreen()
    {
        DisplayFormLoadingProgressCommand command = new DisplayFormLoadingProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stores the title; apply forwards it to showTitle.
     */
    public class DisplaySubmitOrderTitleCommand extends ViewCommand<ComposeOrderView>
    {
        public final String title;

        DisplaySubmitOrderTitleCommand(String title)
        {
            super("displaySubmitOrderTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showTitle(title);
        }
    }

    /**
     * Only the latest title stays queued. Example: showTitle("A") then showTitle("B") with no view
     * attached restores "B" only.
     */
    @Override
    public void showTitle(String title)
    {
        DisplaySubmitOrderTitleCommand command = new DisplaySubmitOrderTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showTitle(title);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the PriceDetails reference; replay passes the same object, including any changes made
     * to it after this call.
     */
    public class DisplayPriceCommand extends ViewCommand<ComposeOrderView>
    {
        public final PriceDetails price;

        DisplayPriceCommand(PriceDetails price)
        {
            super("displayPrice", AddToEndSingleStrategy.class);
            this.price = price;
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showOrderDetails(price);
        }
    }

    /**
     * The latest price details replace the earlier queued ones and are restored on every later
     * attach.
     */
    @Override
    public void showOrderDetails(PriceDetails price)
    {
        DisplayPriceCommand command = new DisplayPriceCommand(price);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showOrderDetails(price);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command created by showPicker; apply calls showPicker.
     */
    public class DisplayPriceDescriptionCommand extends ViewCommand<ComposeOrderView>
    {
        DisplayPriceDescriptionCommand()
        {
            super("displayPriceDescription", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showPicker();
        }
    }

    /**
     * apply calls showSuccess.
     */
    public class HidePriceDescriptionCommand extends ViewCommand<ComposeOrderView>
    {
        HidePriceDescriptionCommand()
        {
            super("hidePriceDescription", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showSuccess();
        }
    }

    /**
     * Kept as restorable state, so showSuccess is re-sent to views that attach afterwards.
     */
    @Override
    public void showSuccess()
    {
        HidePriceDescriptionCommand command = new HidePriceDescriptionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showSuccess();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showTariff.
     */
    public class HideClearButtonCommand extends ViewCommand<ComposeOrderView>
    {
        HideClearButtonCommand()
        {
            super("hideClearButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showTariff();
        }
    }

    /**
     * Same AddToEndSingle dispatch; only one showTariff entry can be queued at a time.
     */
    @Override
    public void showTariff()
    {
        HideClearButtonCommand command = new HideClearButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showTariff();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showAddressList.
     */
    public class PriceDescriptionArrowUpCommand extends ViewCommand<ComposeOrderView>
    {
        PriceDescriptionArrowUpCommand()
        {
            super("priceDescriptionArrowUp", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showAddressList();
        }
    }

    /**
     * Retained for later views; ordering relative to other queued commands follows the time of the
     * latest call.
     */
    @Override
    public void showAddressList()
    {
        PriceDescriptionArrowUpCommand command = new PriceDescriptionArrowUpCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showAddressList();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stores the string, here named title, and passes it to showDate.
     */
    public class DisplayScreenTitleCommand extends ViewCommand<ComposeOrderView>
    {
        public final String title;

        DisplayScreenTitleCommand(String title)
        {
            super("displayScreenTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showDate(title);
        }
    }

    /**
     * The latest date string is kept and restored; earlier ones are replaced.
     */
    @Override
    public void showDate(String title)
    {
        DisplayScreenTitleCommand command = new DisplayScreenTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showDate(title);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the message for a single delivery to showPrice.
     */
    public class DisplayPromoCodeAppliedMessageCommand extends ViewCommand<ComposeOrderView>
    {
        public final String message;

        DisplayPromoCodeAppliedMessageCommand(String message)
        {
            super("displayPromoCodeAppliedMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showPrice(message);
        }
    }

    /**
     * One-shot: after one delivery the price message is dropped, so a reattaching view does not
     * receive it again.
     */
    @Override
    public void showPrice(String message)
    {
        DisplayPromoCodeAppliedMessageCommand command = new DisplayPromoCodeAppliedMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showPrice(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showProgress.
     */
    public class HidePriceCommand extends ViewCommand<ComposeOrderView>
    {
        HidePriceCommand()
        {
            super("hidePrice", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showProgress();
        }
    }

    /**
     * Kept as state, separate from showLoading's entry, since the two use different command
     * classes.
     */
    @Override
    public void showProgress()
    {
        HidePriceCommand command = new HidePriceCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls hideLoading.
     */
    public class ShowPriceCommand extends ViewCommand<ComposeOrderView>
    {
        ShowPriceCommand()
        {
            super("showPrice", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.hideLoading();
        }
    }

    /**
     * Does not remove the queued showLoading command; both replay in order, and the later of the
     * two wins on the view.
     */
    @Override
    public void hideLoading()
    {
        ShowPriceCommand command = new ShowPriceCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.hideLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * apply calls showCalendar.
     */
    public class DisplayClearButtonCommand extends ViewCommand<ComposeOrderView>
    {
        DisplayClearButtonCommand()
        {
            super("displayClearButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showCalendar();
        }
    }

    /**
     * Retained under AddToEndSingleStrategy for views that attach later.
     */
    @Override
    public void showCalendar()
    {
        DisplayClearButtonCommand command = new DisplayClearButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showCalendar();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot command whose apply calls showSummary.
     */
    public class DisplayResetFormPromptCommand extends ViewCommand<ComposeOrderView>
    {
        DisplayResetFormPromptCommand()
        {
            super("displayResetFormPrompt", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showSummary();
        }
    }

    /**
     * Delivered once: directly if a view is attached, otherwise on the next attach, then removed.
     */
    @Override
    public void showSummary()
    {
        DisplayResetFormPromptCommand command = new DisplayResetFormPromptCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showSummary();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stores the raw List reference without copying, so a replay sees the list's contents as they
     * are at replay time.
     */
    public class DisplayFormCommand extends ViewCommand<ComposeOrderView>
    {
        public final List items;

        DisplayFormCommand(List items)
        {
            super("displayForm", OneExecutionStateStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showBlocks(items);
        }
    }

    /**
     * One-shot: the blocks are delivered once per call. Two calls while detached replay both lists
     * in order.
     */
    @Override
    public void showBlocks(List items)
    {
        DisplayFormCommand command = new DisplayFormCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showBlocks(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot command whose apply calls showBack.
     */
    public class ShowVolumeDiscountCommand extends ViewCommand<ComposeOrderView>
    {
        ShowVolumeDiscountCommand()
        {
            super("showVolumeDiscount", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showBack();
        }
    }

    /**
     * Delivered at most once, so a reattaching view is not sent showBack again.
     */
    @Override
    public void showBack()
    {
        ShowVolumeDiscountCommand command = new ShowVolumeDiscountCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showBack();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The one-shot command used by hideKeyboard; apply calls hideKeyboard.
     */
    public class HideKeyboardCommand extends ViewCommand<ComposeOrderView>
    {
        HideKeyboardCommand()
        {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.hideKeyboard();
        }
    }

    /**
     * One-shot command whose apply calls showWarning.
     */
    public class ShowDeliveryTypeSelectorScreenCommand extends ViewCommand<ComposeOrderView>
    {
        ShowDeliveryTypeSelectorScreenCommand()
        {
            super("showDeliveryTypeSelectorScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ComposeOrderView mvpView)
        {
            mvpView.showWarning();
        }
    }

    /**
     * Same one-shot pattern: the warning is queued if no view is attached and removed after its
     * first delivery.
     */
    @Override
    public void showWarning()
    {
        ShowDeliveryTypeSelectorScreenCommand command = new ShowDeliveryTypeSelectorScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ComposeOrderView v : views)
        {
            v.showWarning();
        }

        viewCommands.afterApply(command);
    }
}
