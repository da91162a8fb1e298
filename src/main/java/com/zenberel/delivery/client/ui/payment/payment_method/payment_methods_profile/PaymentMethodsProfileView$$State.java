// View state of PaymentMethodsProfileView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements the view interface itself, so the presenter calls these methods as if it were calling
 * the view. The attached views and the command queue come from MvpViewState.
 */
public class PaymentMethodsProfileView$$State extends MvpViewState<PaymentMethodsProfileView> implements PaymentMethodsProfileView {
    @Override
    public void setTitle(String title) {
        // Every method follows the same order: build the command, queue it, stop if no view is
        // attached, call each view directly, then let the queue finish with the command.
        SetTitleCommand command = new SetTitleCommand(title);
        // The command is queued before the view check, so a call made while no view is attached is
        // kept for the next view.
        viewCommands.beforeApply(command);
        // Returning here skips afterApply, so a OneExecution command issued with no view stays
        // queued until a view attaches.
        if (hasNotView()) {
            return;
        }
        // Attached views get the call directly, not through command.apply, which is kept for
        // replay.
        for (PaymentMethodsProfileView view : views) {
            view.setTitle(title);
        }
        // For AddToEndSingle, afterApply does nothing and the command stays queued. For
        // OneExecution, it removes the command once the views have run it.
        viewCommands.afterApply(command);
    }

    @Override
    public void setViewModeText(String viewModeText) {
        SetViewModeTextCommand command = new SetViewModeTextCommand(viewModeText);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PaymentMethodsProfileView view : views) {
            view.setViewModeText(viewModeText);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setEditModeText(String editModeText) {
        SetEditModeTextCommand command = new SetEditModeTextCommand(editModeText);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PaymentMethodsProfileView view : views) {
            view.setEditModeText(editModeText);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showItems(List<?> items) {
        ShowItemsCommand command = new ShowItemsCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PaymentMethodsProfileView view : views) {
            // The raw cast bridges this List<?> to the List<Any> parameter of the Kotlin
            // interface; the same list reference is passed on and stored.
            view.showItems((List) items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showEditDone() {
        // Show and hide have separate tags, and AddToEndSingle keeps only the newest command for
        // each tag, at the end of the queue. For example, show, hide, show leaves hide then show,
        // so a late view ends with the button shown.
        ShowEditDoneCommand command = new ShowEditDoneCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PaymentMethodsProfileView view : views) {
            view.showEditDone();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideEditDone() {
        HideEditDoneCommand command = new HideEditDoneCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PaymentMethodsProfileView view : views) {
            view.hideEditDone();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openTopUp() {
        // A navigation call runs once on the views attached now or, with none attached, once on
        // the next view, and is never replayed after that.
        OpenTopUpCommand command = new OpenTopUpCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PaymentMethodsProfileView view : views) {
            view.openTopUp();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openAddBankCardScreen() {
        OpenAddBankCardScreenCommand command = new OpenAddBankCardScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (PaymentMethodsProfileView view : views) {
            view.openAddBankCardScreen();
        }
        viewCommands.afterApply(command);
    }

    public class SetTitleCommand extends ViewCommand<PaymentMethodsProfileView> {
        public final String title;

        SetTitleCommand(String title) {
            // The tag is the method name. AddToEndSingle matches on it, so a new title replaces
            // the queued older one.
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(PaymentMethodsProfileView mvpView) {
            mvpView.setTitle(title);
        }
    }

    public class SetViewModeTextCommand extends ViewCommand<PaymentMethodsProfileView> {
        public final String viewModeText;

        SetViewModeTextCommand(String viewModeText) {
            super("setViewModeText", AddToEndSingleStrategy.class);
            this.viewModeText = viewModeText;
        }

        @Override
        public void apply(PaymentMethodsProfileView mvpView) {
            mvpView.setViewModeText(viewModeText);
        }
    }

    public class SetEditModeTextCommand extends ViewCommand<PaymentMethodsProfileView> {
        public final String editModeText;

        SetEditModeTextCommand(String editModeText) {
            super("setEditModeText", AddToEndSingleStrategy.class);
            this.editModeText = editModeText;
        }

        @Override
        public void apply(PaymentMethodsProfileView mvpView) {
            mvpView.setEditModeText(editModeText);
        }
    }

    public class ShowItemsCommand extends ViewCommand<PaymentMethodsProfileView> {
        public final List<?> items;

        ShowItemsCommand(List<?> items) {
            super("showItems", AddToEndSingleStrategy.class);
            // Keeps the caller's list, not a copy, so changing that list after the call changes
            // what a later view is given.
            this.items = items;
        }

        @Override
        public void apply(PaymentMethodsProfileView mvpView) {
            mvpView.showItems((List) items);
        }
    }

    public class ShowEditDoneCommand extends ViewCommand<PaymentMethodsProfileView> {
        ShowEditDoneCommand() {
            super("showEditDone", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentMethodsProfileView mvpView) {
            mvpView.showEditDone();
        }
    }

    public class HideEditDoneCommand extends ViewCommand<PaymentMethodsProfileView> {
        HideEditDoneCommand() {
            super("hideEditDone", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PaymentMethodsProfileView mvpView) {
            mvpView.hideEditDone();
        }
    }

    public class OpenTopUpCommand extends ViewCommand<PaymentMethodsProfileView> {
        OpenTopUpCommand() {
            // With OneExecution, opening top-up is a one-time event rather than part of the
            // screen's state.
            super("openTopUp", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMethodsProfileView mvpView) {
            mvpView.openTopUp();
        }
    }

    public class OpenAddBankCardScreenCommand extends ViewCommand<PaymentMethodsProfileView> {
        OpenAddBankCardScreenCommand() {
            super("openAddBankCardScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PaymentMethodsProfileView mvpView) {
            mvpView.openAddBankCardScreen();
        }
    }
}
