// View state of OrderCancelView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package ru.mibetec.client.ui.cancel_order;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Stands in for OrderCancelView toward the presenter. Each call becomes a ViewCommand that is kept
 * in viewCommands and also passed to every attached view. A view that attaches later, for example
 * after rotation, is brought up to date by replaying that queue. Every command here uses
 * AddToEndSingleStrategy, so the queue holds at most one command per method name, ordered by when
 * each was last called.
 */
public class OrderCancelView$$State extends MvpViewState<OrderCancelView> implements OrderCancelView {
    @Override
    public void showLoading() {
        // The command captures the call so that it can be replayed later.
        ShowLoadingCommand command = new ShowLoadingCommand();
        // Recorded before delivery: AddToEndSingle removes any queued showLoading and appends this
        // one, so the command is kept even when no view is attached.
        viewCommands.beforeApply(command);
        // With no view attached, the call lives only in the queue, and the next view to attach
        // gets it on replay.
        if (hasNotView()) {
            return;
        }
        // Delivered at once to each view currently attached.
        for (OrderCancelView view : views) {
            view.showLoading();
        }
        // Lets the strategy act after delivery; AddToEndSingle leaves the command in the queue.
        viewCommands.afterApply(command);
    }

    /**
     * showLoading and showContent have different tags, so both stay queued and the later one
     * decides the result on replay. After the reasons load, the queue ends with showLoading then
     * showContent, so a new view shows content. After OK it ends with showContent then
     * showLoading.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderCancelView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The presenter calls this once on first attach, so its command stays at the front of the
     * queue.
     */
    @Override
    public void setTitle(String text) {
        SetTitleCommand command = new SetTitleCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderCancelView view : views) {
            view.setTitle(text);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Only the latest body text is kept. hideBody has another tag: it is queued on first attach,
     * and showBody comes later when the refund amount arrives, so replay ends with the body shown.
     */
    @Override
    public void showBody(String text) {
        ShowBodyCommand command = new ShowBodyCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderCancelView view : views) {
            view.showBody(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideBody() {
        HideBodyCommand command = new HideBodyCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderCancelView view : views) {
            view.hideBody();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Replay runs hideReasons and then showReasons, because the list arrives after the first
     * attach hid it.
     */
    @Override
    public void showReasons(List<String> items) {
        ShowReasonsCommand command = new ShowReasonsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderCancelView view : views) {
            view.showReasons(items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideReasons() {
        HideReasonsCommand command = new HideReasonsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderCancelView view : views) {
            view.hideReasons();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Queued after hideOkButton once the reasons arrive, so a new view gets the button shown with
     * its latest text.
     */
    @Override
    public void showOkButton(String text) {
        ShowOkButtonCommand command = new ShowOkButtonCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderCancelView view : views) {
            view.showOkButton(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideOkButton() {
        HideOkButtonCommand command = new HideOkButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderCancelView view : views) {
            view.hideOkButton();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Disabled and enabled colors are separate tags. Choosing a reason appends the enabled command
     * after the disabled one, and clearing the choice moves the disabled command back to the end,
     * so replay ends in the current color.
     */
    @Override
    public void setOkButtonTextColorDisabled() {
        SetOkButtonTextColorDisabledCommand command = new SetOkButtonTextColorDisabledCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderCancelView view : views) {
            view.setOkButtonTextColorDisabled();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setOkButtonTextColorEnabled() {
        SetOkButtonTextColorEnabledCommand command = new SetOkButtonTextColorEnabledCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderCancelView view : views) {
            view.setOkButtonTextColorEnabled();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The close button's text is set once on first attach, and only the latest text would be kept.
     */
    @Override
    public void setCancelButtonText(String text) {
        SetCancelButtonTextCommand command = new SetCancelButtonTextCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrderCancelView view : views) {
            view.setCancelButtonText(text);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Replays showLoading to a view that attaches later. The tag string passed to super is what
     * AddToEndSingle matches when it replaces an older command.
     */
    public class ShowLoadingCommand extends ViewCommand<OrderCancelView> {
        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<OrderCancelView> {
        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.showContent();
        }
    }

    public class SetTitleCommand extends ViewCommand<OrderCancelView> {
        /**
         * Kept so that a replay passes the same title as the original call.
         */
        public final String text;

        SetTitleCommand(String text) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.setTitle(text);
        }
    }

    /**
     * Replays the latest body text; a new showBody call replaces this command in the queue.
     */
    public class ShowBodyCommand extends ViewCommand<OrderCancelView> {
        public final String text;

        ShowBodyCommand(String text) {
            super("showBody", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.showBody(text);
        }
    }

    public class HideBodyCommand extends ViewCommand<OrderCancelView> {
        HideBodyCommand() {
            super("hideBody", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.hideBody();
        }
    }

    public class ShowReasonsCommand extends ViewCommand<OrderCancelView> {
        /**
         * Held as given, so a replay shows the same list object the presenter passed.
         */
        public final List<String> items;

        ShowReasonsCommand(List<String> items) {
            super("showReasons", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.showReasons(items);
        }
    }

    public class HideReasonsCommand extends ViewCommand<OrderCancelView> {
        HideReasonsCommand() {
            super("hideReasons", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.hideReasons();
        }
    }

    public class ShowOkButtonCommand extends ViewCommand<OrderCancelView> {
        /**
         * Kept so that a replay gives the button the same text.
         */
        public final String text;

        ShowOkButtonCommand(String text) {
            super("showOkButton", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.showOkButton(text);
        }
    }

    public class HideOkButtonCommand extends ViewCommand<OrderCancelView> {
        HideOkButtonCommand() {
            super("hideOkButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.hideOkButton();
        }
    }

    public class SetOkButtonTextColorDisabledCommand extends ViewCommand<OrderCancelView> {
        SetOkButtonTextColorDisabledCommand() {
            super("setOkButtonTextColorDisabled", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.setOkButtonTextColorDisabled();
        }
    }

    public class SetOkButtonTextColorEnabledCommand extends ViewCommand<OrderCancelView> {
        SetOkButtonTextColorEnabledCommand() {
            super("setOkButtonTextColorEnabled", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.setOkButtonTextColorEnabled();
        }
    }

    public class SetCancelButtonTextCommand extends ViewCommand<OrderCancelView> {
        /**
         * Kept so that a replay restores the close button's text.
         */
        public final String text;

        SetCancelButtonTextCommand(String text) {
            super("setCancelButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(OrderCancelView mvpView) {
            mvpView.setCancelButtonText(text);
        }
    }
}
