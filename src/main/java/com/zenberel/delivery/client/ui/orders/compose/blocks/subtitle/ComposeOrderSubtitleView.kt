/*
 * Declares the subtitle block's single command, its model, and its Moxy view state and provider.
 * The presenter's text reaches the view only through showSubtitle.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.subtitle

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** An explaining line under an option of the order form. */
interface ComposeOrderSubtitleView : MvpView {
    fun showSubtitle(text: String)
}

data class ComposeOrderSubtitleViewModel(val text: String) : ComposeOrderBlockViewModel

class ComposeOrderSubtitleViewState : ComposeOrderViewState<ComposeOrderSubtitleView>(), ComposeOrderSubtitleView {
    override fun showSubtitle(text: String) = kept("showSubtitle") { it.showSubtitle(text) }
}

/**
 * Moxy finds this provider by the presenter's name and gets a new view state from each call.
 */
class `ComposeOrderSubtitlePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderSubtitleViewState()
}
