/*
 * Declares the two commands an on/off option block takes, its title and its checked state, with
 * the Moxy view state and provider that carry them to the view.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.switch_option

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** One on/off option of the order form. */
interface ComposeOrderSwitchView : MvpView {
    fun setTitle(title: String)
    fun setChecked(checked: Boolean)
}

class ComposeOrderSwitchViewState : ComposeOrderViewState<ComposeOrderSwitchView>(), ComposeOrderSwitchView {
    override fun setTitle(title: String) = kept("setTitle") { it.setTitle(title) }
    /**
     * Title and checked state go through kept under separate keys.
     */
    override fun setChecked(checked: Boolean) = kept("setChecked") { it.setChecked(checked) }
}

/**
 * Moxy reaches the switch presenter's view state through this class by name.
 */
class `ComposeOrderSwitchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderSwitchViewState()
}
