/*
 * Moxy view state for the weight block, with two commands instead of three. Each call becomes a
 * command that is queued through beforeApply, forwarded to every attached view, and then finished
 * with afterApply. The view model uses AddToEndSingleStrategy, so only the latest one is replayed
 * on attach. The weight selection uses OneExecutionStateStrategy, so it is shown once.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.weight;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ComposeOrderWeightViewState extends MvpViewState<ComposeOrderWeightView> implements ComposeOrderWeightView {

    public class DisplayWeightSelectionCommand extends ViewCommand<ComposeOrderWeightView> {
        public final String title;
        public final List items;

        DisplayWeightSelectionCommand(String title, List list) {
            // Being one-execution, this command is removed after it reaches a view, so a
            // reattached view does not reopen the list.
            super("displayWeightSelection", OneExecutionStateStrategy.class);
            this.title = title;
            this.items = list;
        }

        public void call(ComposeOrderWeightView composeOrderWeightView) {
            composeOrderWeightView.displayWeightSelection(this.title, this.items);
        }

        @Override
        public void apply(ComposeOrderWeightView composeOrderWeightView) {
            call(composeOrderWeightView);
        }
    }

    public class DisplayViewModelCommand extends ViewCommand<ComposeOrderWeightView> {
        public final ComposeOrderWeightViewModel model;

        DisplayViewModelCommand(ComposeOrderWeightViewModel composeOrderWeightViewModel) {
            // Keeping only the newest displayViewModel command means a view that attaches later
            // receives just the current model.
            super("displayViewModel", AddToEndSingleStrategy.class);
            this.model = composeOrderWeightViewModel;
        }

        public void call(ComposeOrderWeightView composeOrderWeightView) {
            composeOrderWeightView.displayViewModel(this.model);
        }

        @Override
        public void apply(ComposeOrderWeightView composeOrderWeightView) {
            call(composeOrderWeightView);
        }
    }

    @Override // com.zenberel.delivery.client.ui.orders.compose.blocks.weight.ComposeOrderWeightView
    public void displayViewModel(ComposeOrderWeightViewModel composeOrderWeightViewModel) {
        DisplayViewModelCommand displayViewModelCommand = new DisplayViewModelCommand(composeOrderWeightViewModel);
        this.viewCommands.beforeApply(displayViewModelCommand);
        // With no attached view, the method returns before afterApply, leaving the queued command
        // to be replayed on the next attach.
        if (hasNotView()) {
            return;
        }
        for (ComposeOrderWeightView composeOrderWeightView : this.views) {
            composeOrderWeightView.displayViewModel(composeOrderWeightViewModel);
        }
        this.viewCommands.afterApply(displayViewModelCommand);
    }

    @Override
    public void displayWeightSelection(String title, List list) {
        // The untyped list is passed unchanged both to the command and to each attached view.
        DisplayWeightSelectionCommand displayWeightSelectionCommand = new DisplayWeightSelectionCommand(title, list);
        this.viewCommands.beforeApply(displayWeightSelectionCommand);
        if (hasNotView()) {
            return;
        }
        for (ComposeOrderWeightView composeOrderWeightView : this.views) {
            composeOrderWeightView.displayWeightSelection(title, list);
        }
        this.viewCommands.afterApply(displayWeightSelectionCommand);
    }
}
