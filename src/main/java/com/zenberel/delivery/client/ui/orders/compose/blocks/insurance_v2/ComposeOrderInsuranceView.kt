/*
 * Declares the commands of the template-based insurance block and a view state that sends each one
 * through kept under its own key. The provider hands out a new view state on each call.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.insurance_v2

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The insurance block with templates: the templates to choose from, the chosen one's amount and terms, the error. */
interface ComposeOrderInsuranceView : MvpView {
    fun showConditionsText(text: String)
    fun showAmount(amount: CharSequence)
    fun displayInsuranceTemplates(templates: List<InsuranceTemplateViewItem>)
    /**
     * Null is allowed; the view model sets it to null when there is no calculation or no insurance
     * error.
     */
    fun showAmountError(errorText: String?)
    fun showBottomPadding()
    fun hideBottomPadding()
}

class ComposeOrderInsuranceViewStateV2 : ComposeOrderViewState<ComposeOrderInsuranceView>(), ComposeOrderInsuranceView {
    override fun showConditionsText(text: String) = kept("showConditionsText") { it.showConditionsText(text) }
    override fun showAmount(amount: CharSequence) = kept("showAmount") { it.showAmount(amount) }
    override fun displayInsuranceTemplates(templates: List<InsuranceTemplateViewItem>) =
        kept("displayInsuranceTemplates") { it.displayInsuranceTemplates(templates) }
    override fun showAmountError(errorText: String?) = kept("showAmountError") { it.showAmountError(errorText) }
    /**
     * Both padding calls share the key "bottomPadding", so the pair is one entry.
     */
    override fun showBottomPadding() = kept("bottomPadding") { it.showBottomPadding() }
    override fun hideBottomPadding() = kept("bottomPadding") { it.hideBottomPadding() }
}

class `ComposeOrderInsurancePresenterV2$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderInsuranceViewStateV2()
}
