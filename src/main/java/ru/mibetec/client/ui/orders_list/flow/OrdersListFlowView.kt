/*
 * Its single command is delivered once and is not replayed to views that attach afterwards.
 */
package ru.mibetec.client.ui.orders_list.flow

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution
import ru.mibetec.base.ui.base.Screen

interface OrdersListFlowView : MvpView {
    /** Shows the screen over the tab as a dialog or bottom panel. */
    @OneExecution fun showScreen(screen: Screen)
}
