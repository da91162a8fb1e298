/*
 * Declares the commands of the first insurance block and a view state that routes each one through
 * kept. Every command has a key of its own except the two padding calls. The provider returns a
 * new view state on every call.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.insurance

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The insurance block: the declared value of the cargo, its error, hint and conditions. */
interface ComposeOrderInsuranceView : MvpView {
    fun showAmount(amount: String)
    fun showAmountHint(hint: String)
    /**
     * Takes null, as showInsuranceWarning does; the view state passes the null through to the view
     * unchanged.
     */
    fun showAmountError(error: String?)
    fun showInsuranceWarning(text: String?)
    fun showDescription(text: String)
    fun showBottomPadding()
    fun hideBottomPadding()
}

class ComposeOrderInsuranceViewState : ComposeOrderViewState<ComposeOrderInsuranceView>(), ComposeOrderInsuranceView {
    override fun showAmount(amount: String) = kept("showAmount") { it.showAmount(amount) }
    override fun showAmountHint(hint: String) = kept("showAmountHint") { it.showAmountHint(hint) }
    override fun showAmountError(error: String?) = kept("showAmountError") { it.showAmountError(error) }
    override fun showInsuranceWarning(text: String?) = kept("showInsuranceWarning") { it.showInsuranceWarning(text) }
    override fun showDescription(text: String) = kept("showDescription") { it.showDescription(text) }
    /**
     * Show and hide both use the key "bottomPadding", so kept sees the pair as one entry, not two.
     */
    override fun showBottomPadding() = kept("bottomPadding") { it.showBottomPadding() }
    override fun hideBottomPadding() = kept("bottomPadding") { it.hideBottomPadding() }
}

class `ComposeOrderInsurancePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderInsuranceViewState()
}
