/*
 * Declares the section title block's single command, the model holding the title, and the Moxy
 * view state and provider through which its presenter sets it.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.title

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** A section title of the order form. */
interface ComposeOrderTitleView : MvpView {
    fun setTitle(text: String)
}

data class ComposeOrderTitleViewModel(val title: String) : ComposeOrderBlockViewModel

class ComposeOrderTitleViewState : ComposeOrderViewState<ComposeOrderTitleView>(), ComposeOrderTitleView {
    override fun setTitle(text: String) = kept("setTitle") { it.setTitle(text) }
}

/**
 * Each call gives the title presenter a new view state; Moxy finds this class by the presenter's
 * name.
 */
class `ComposeOrderTitlePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out moxy.MvpView> = ComposeOrderTitleViewState()
}
