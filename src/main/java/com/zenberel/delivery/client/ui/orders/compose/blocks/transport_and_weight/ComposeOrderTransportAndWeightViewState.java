/*
 * Moxy view state for the transport-and-weight block. Each display call is wrapped in a command,
 * registered with the command queue through beforeApply, forwarded to every attached view, and
 * then finished with afterApply. The two selection commands use OneExecutionStateStrategy, so they
 * are shown once and not replayed. The view-model command uses AddToEndSingleStrategy, so only the
 * latest model is kept and replayed to views that attach later.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight;

import java.util.List;

import ru.mibetec.base.utils.BottomPanelSelectionDialog;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ComposeOrderTransportAndWeightViewState extends MvpViewState<ComposeOrderTransportAndWeightView> implements ComposeOrderTransportAndWeightView {

    /**
     * Keeps the title and items so the call can be replayed on a view that attaches after the
     * command was issued.
     */
    public class DisplayWeightSelectionCommand extends ViewCommand<ComposeOrderTransportAndWeightView> {
        public final String title;
        public final List items;

        DisplayWeightSelectionCommand(String title, List list) {
            // The string is the command's tag and matches the view method;
            // OneExecutionStateStrategy drops the command once it has been applied, so a
            // reattaching view does not reopen the selection.
            super("displayWeightSelection", OneExecutionStateStrategy.class);
            this.title = title;
            this.items = list;
        }

        /**
         * call runs the view method with the stored arguments; apply, which the queue uses when
         * replaying to a view, delegates to it.
         */
        public void call(ComposeOrderTransportAndWeightView composeOrderTransportAndWeightView) {
            composeOrderTransportAndWeightView.displayWeightSelection(this.title, this.items);
        }

        @Override
        public void apply(ComposeOrderTransportAndWeightView composeOrderTransportAndWeightView) {
            call(composeOrderTransportAndWeightView);
        }
    }

    /**
     * Same shape as the weight command, for the transport type list, and likewise executed once
     * and then dropped.
     */
    public class DisplayTransportTypeSelectionCommand extends ViewCommand<ComposeOrderTransportAndWeightView> {
        public final String title;
        public final List items;

        DisplayTransportTypeSelectionCommand(String title, List list) {
            super("displayTransportTypeSelection", OneExecutionStateStrategy.class);
            this.title = title;
            this.items = list;
        }

        public void call(ComposeOrderTransportAndWeightView composeOrderTransportAndWeightView) {
            composeOrderTransportAndWeightView.displayTransportTypeSelection(this.title, this.items);
        }

        @Override
        public void apply(ComposeOrderTransportAndWeightView composeOrderTransportAndWeightView) {
            call(composeOrderTransportAndWeightView);
        }
    }

    public class DisplayViewModelCommand extends ViewCommand<ComposeOrderTransportAndWeightView> {
        public final ComposeOrderTransportAndWeightViewModel model;

        DisplayViewModelCommand(ComposeOrderTransportAndWeightViewModel composeOrderTransportAndWeightViewModel) {
            // AddToEndSingleStrategy removes any earlier displayViewModel command before adding
            // this one, so a view that attaches later receives only the newest model.
            super("displayViewModel", AddToEndSingleStrategy.class);
            this.model = composeOrderTransportAndWeightViewModel;
        }

        public void call(ComposeOrderTransportAndWeightView composeOrderTransportAndWeightView) {
            composeOrderTransportAndWeightView.displayViewModel(this.model);
        }

        @Override
        public void apply(ComposeOrderTransportAndWeightView composeOrderTransportAndWeightView) {
            call(composeOrderTransportAndWeightView);
        }
    }

    @Override
    public void displayWeightSelection(String title, List<BottomPanelSelectionDialog.Item> list) {
        // The command is built even when no view is attached, because beforeApply has to queue it
        // for the next attachment.
        DisplayWeightSelectionCommand displayWeightSelectionCommand = new DisplayWeightSelectionCommand(title, list);
        this.viewCommands.beforeApply(displayWeightSelectionCommand);
        // With no view attached, afterApply is skipped, so the one-execution command stays queued
        // until a view attaches and receives it.
        if (hasNotView()) {
            return;
        }
        for (ComposeOrderTransportAndWeightView composeOrderTransportAndWeightView : this.views) {
            composeOrderTransportAndWeightView.displayWeightSelection(title, list);
        }
        // For one-execution commands this is the step that removes them from the queue after every
        // attached view has been called.
        this.viewCommands.afterApply(displayWeightSelectionCommand);
    }

    @Override
    public void displayTransportTypeSelection(String title, List<BottomPanelSelectionDialog.Item> list) {
        DisplayTransportTypeSelectionCommand displayTransportTypeSelectionCommand = new DisplayTransportTypeSelectionCommand(title, list);
        this.viewCommands.beforeApply(displayTransportTypeSelectionCommand);
        if (hasNotView()) {
            return;
        }
        for (ComposeOrderTransportAndWeightView composeOrderTransportAndWeightView : this.views) {
            composeOrderTransportAndWeightView.displayTransportTypeSelection(title, list);
        }
        this.viewCommands.afterApply(displayTransportTypeSelectionCommand);
    }

    @Override // com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight.ComposeOrderTransportAndWeightView
    public void displayViewModel(ComposeOrderTransportAndWeightViewModel composeOrderTransportAndWeightViewModel) {
        // Same sequence as the selection methods, but this command survives afterApply, so the
        // model is restored whenever a view reattaches.
        DisplayViewModelCommand displayViewModelCommand = new DisplayViewModelCommand(composeOrderTransportAndWeightViewModel);
        this.viewCommands.beforeApply(displayViewModelCommand);
        if (hasNotView()) {
            return;
        }
        for (ComposeOrderTransportAndWeightView composeOrderTransportAndWeightView : this.views) {
            composeOrderTransportAndWeightView.displayViewModel(composeOrderTransportAndWeightViewModel);
        }
        this.viewCommands.afterApply(displayViewModelCommand);
    }
}
