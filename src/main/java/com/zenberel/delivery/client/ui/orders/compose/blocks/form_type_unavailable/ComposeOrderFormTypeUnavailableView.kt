/*
 * Declares the commands of the block shown in place of a form whose delivery type cannot be
 * ordered: a title, a message and a highlighted line, each a plain string. The view model carries
 * the three texts. The view state routes each command through kept under its own key, and the
 * provider hands Moxy a new view state each time it asks.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.form_type_unavailable

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The notice that replaces the form of a delivery product that can't be ordered now. */
interface ComposeOrderFormTypeUnavailableView : MvpView {
    fun showTitle(text: String)
    fun showMessage(text: String)
    fun showHighlight(text: String)
}

data class ComposeOrderFormTypeUnavailableViewModel(
    val title: String,
    val message: String,
    val highlight: String,
) : ComposeOrderBlockViewModel

class ComposeOrderFormTypeUnavailableViewState :
    ComposeOrderViewState<ComposeOrderFormTypeUnavailableView>(), ComposeOrderFormTypeUnavailableView {
    override fun showTitle(text: String) = kept("showTitle") { it.showTitle(text) }
    override fun showMessage(text: String) = kept("showMessage") { it.showMessage(text) }
    override fun showHighlight(text: String) = kept("showHighlight") { it.showHighlight(text) }
}

class `ComposeOrderFormTypeUnavailablePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderFormTypeUnavailableViewState()
}
