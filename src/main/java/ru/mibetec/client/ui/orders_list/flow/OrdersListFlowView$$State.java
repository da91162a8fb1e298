// View state of OrdersListFlowView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package ru.mibetec.client.ui.orders_list.flow;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.mibetec.base.ui.base.Screen;

/**
 * Its one command uses OneExecutionStateStrategy, so a screen is shown once and is not replayed
 * after delivery.
 */
public class OrdersListFlowView$$State extends MvpViewState<OrdersListFlowView> implements OrdersListFlowView {
    @Override
    public void showScreen(Screen screen) {
        ShowScreenCommand command = new ShowScreenCommand(screen);
        // The command is queued first, so a screen asked for while no view is attached is shown
        // when one attaches.
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OrdersListFlowView view : views) {
            view.showScreen(screen);
        }
        // Removes the delivered command, so a view re-created afterwards does not open the same
        // screen again.
        viewCommands.afterApply(command);
    }

    public class ShowScreenCommand extends ViewCommand<OrdersListFlowView> {
        public final Screen screen;

        ShowScreenCommand(Screen screen) {
            super("showScreen", OneExecutionStateStrategy.class);
            this.screen = screen;
        }

        @Override
        public void apply(OrdersListFlowView mvpView) {
            mvpView.showScreen(screen);
        }
    }
}
