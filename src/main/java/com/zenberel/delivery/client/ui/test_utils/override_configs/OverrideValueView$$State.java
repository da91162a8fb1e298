// View state of OverrideValueView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package com.zenberel.delivery.client.ui.test_utils.override_configs;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The presenter calls this object as if it were the view. Every call is first recorded as a
 * command and then forwarded to each attached view.
 */
public class OverrideValueView$$State extends MvpViewState<OverrideValueView> implements OverrideValueView {
    @Override
    public void applyStringMode(String fieldKey, String fieldValue) {
        ApplyStringModeCommand command = new ApplyStringModeCommand(fieldKey, fieldValue);
        // The strategy stores the command before any view is checked, so a call made while no view
        // is attached is still kept and replayed when a view attaches.
        viewCommands.beforeApply(command);
        // With no view attached, the command stays recorded and afterApply is not reached.
        if (hasNotView()) {
            return;
        }
        for (OverrideValueView view : views) {
            view.applyStringMode(fieldKey, fieldValue);
        }
        // afterApply lets the strategy drop commands that must run only once, such as
        // closeWithResult, after they have reached the views.
        viewCommands.afterApply(command);
    }

    @Override
    public void applyBooleanMode(String fieldKey, boolean fieldValue) {
        ApplyBooleanModeCommand command = new ApplyBooleanModeCommand(fieldKey, fieldValue);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OverrideValueView view : views) {
            view.applyBooleanMode(fieldKey, fieldValue);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showUnsupportedType(String typeName) {
        ShowUnsupportedTypeCommand command = new ShowUnsupportedTypeCommand(typeName);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OverrideValueView view : views) {
            view.showUnsupportedType(typeName);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeWithResult() {
        CloseWithResultCommand command = new CloseWithResultCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OverrideValueView view : views) {
            view.closeWithResult();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Keeps the call's arguments so the call can be replayed later on a view that attaches.
     */
    public class ApplyStringModeCommand extends ViewCommand<OverrideValueView> {
        public final String fieldKey;
        public final String fieldValue;

        ApplyStringModeCommand(String fieldKey, String fieldValue) {
            // A new command of this kind replaces the earlier one in the queue. For example,
            // string mode ("k", "a") followed by ("k", "b") replays only "b".
            super("applyStringMode", AddToEndSingleStrategy.class);
            this.fieldKey = fieldKey;
            this.fieldValue = fieldValue;
        }

        @Override
        public void apply(OverrideValueView mvpView) {
            mvpView.applyStringMode(fieldKey, fieldValue);
        }
    }

    public class ApplyBooleanModeCommand extends ViewCommand<OverrideValueView> {
        public final String fieldKey;
        public final boolean fieldValue;

        ApplyBooleanModeCommand(String fieldKey, boolean fieldValue) {
            super("applyBooleanMode", AddToEndSingleStrategy.class);
            this.fieldKey = fieldKey;
            this.fieldValue = fieldValue;
        }

        @Override
        public void apply(OverrideValueView mvpView) {
            mvpView.applyBooleanMode(fieldKey, fieldValue);
        }
    }

    public class ShowUnsupportedTypeCommand extends ViewCommand<OverrideValueView> {
        public final String typeName;

        ShowUnsupportedTypeCommand(String typeName) {
            super("showUnsupportedType", AddToEndSingleStrategy.class);
            this.typeName = typeName;
        }

        @Override
        public void apply(OverrideValueView mvpView) {
            mvpView.showUnsupportedType(typeName);
        }
    }

    public class CloseWithResultCommand extends ViewCommand<OverrideValueView> {
        CloseWithResultCommand() {
            // Delivered once, to the views attached now or else to the next view that attaches,
            // and then forgotten, so a recreated screen does not close twice.
            super("closeWithResult", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OverrideValueView mvpView) {
            mvpView.closeWithResult();
        }
    }
}
