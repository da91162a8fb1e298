/*
 * Moxy view state that records each setText call as a command and forwards it to every attached
 * view, so a view that attaches later gets the text replayed.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.add_address;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class ComposeOrderAddAddressViewState
        extends MvpViewState<ComposeOrderAddAddressView>
        implements ComposeOrderAddAddressView {

    @Override
    public void setText(String text) {
        SetTextCommand setTextCommand
                = new SetTextCommand(text);
        // Queued before the no-view check, so the command survives while nothing is attached.
        // AddToEndSingleStrategy keeps only the latest setText command.
        viewCommands.beforeApply(setTextCommand);

        if (hasNotView()) return;

        for (ComposeOrderAddAddressView view : views) {
            view.setText(text);
        }

        viewCommands.afterApply(setTextCommand);
    }

    public class SetTextCommand extends ViewCommand<ComposeOrderAddAddressView> {
        public final String text;

        SetTextCommand(String text) {
            // The tag "setText" is what the strategy matches when it drops an earlier command of
            // the same kind.
            super("setText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ComposeOrderAddAddressView mvpView) {
            mvpView.setText(text);
        }
    }

}
