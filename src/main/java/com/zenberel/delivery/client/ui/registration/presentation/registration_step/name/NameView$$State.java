// View state of NameView as Moxy's compiler would generate it: each call is kept by its strategy and replayed to views that attach later.
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.name;

import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements NameView for the presenter: showPhone and setFabButtonState are kept by
 * AddToEndSingleStrategy for late views, while setName and showError are delivered once by
 * OneExecutionStateStrategy.
 */
public class NameView$$State extends MvpViewState<NameView> implements NameView {
    @Override
    public void showPhone(String phone) {
        // The presenter sends the phone on first attach; its command stays queued, so every later
        // view gets it.
        ShowPhoneCommand command = new ShowPhoneCommand(phone);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NameView view : views) {
            view.showPhone(phone);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setName(String text) {
        SetNameCommand command = new SetNameCommand(text);
        // For setName beforeApply only appends; sent with no view attached, the name waits for the
        // first view.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NameView view : views) {
            view.setName(text);
        }
        // afterApply then drops it, so a recreated view is not given the name again.
        viewCommands.afterApply(command);
    }

    @Override
    public void setFabButtonState(FabButtonState buttonState) {
        SetFabButtonStateCommand command = new SetFabButtonStateCommand(buttonState);
        // Button states replace each other under one tag: ACTIVE, LOADING, ACTIVE leaves a single
        // ACTIVE command for a late view.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NameView view : views) {
            view.setFabButtonState(buttonState);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String text) {
        // Two errors sent with no view attached are both queued and shown in order on attach, then
        // removed.
        ShowErrorCommand command = new ShowErrorCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (NameView view : views) {
            view.showError(text);
        }
        viewCommands.afterApply(command);
    }

    public class ShowPhoneCommand extends ViewCommand<NameView> {
        public final String phone;

        ShowPhoneCommand(String phone) {
            super("showPhone", AddToEndSingleStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(NameView mvpView) {
            mvpView.showPhone(phone);
        }
    }

    public class SetNameCommand extends ViewCommand<NameView> {
        public final String text;

        SetNameCommand(String text) {
            // This strategy makes setName one-shot; with AddToEndSingleStrategy the name would be
            // written again over later typing whenever a view reattached.
            super("setName", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(NameView mvpView) {
            mvpView.setName(text);
        }
    }

    public class SetFabButtonStateCommand extends ViewCommand<NameView> {
        public final FabButtonState buttonState;

        SetFabButtonStateCommand(FabButtonState buttonState) {
            super("setFabButtonState", AddToEndSingleStrategy.class);
            this.buttonState = buttonState;
        }

        @Override
        public void apply(NameView mvpView) {
            mvpView.setFabButtonState(buttonState);
        }
    }

    public class ShowErrorCommand extends ViewCommand<NameView> {
        public final String text;

        ShowErrorCommand(String text) {
            // Same one-shot rule as setName, so a shown error does not reappear when a view
            // reattaches.
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(NameView mvpView) {
            mvpView.showError(text);
        }
    }
}
