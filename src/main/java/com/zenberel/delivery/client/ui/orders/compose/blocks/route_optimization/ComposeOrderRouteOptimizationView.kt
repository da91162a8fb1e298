/*
 * Declares the commands the route optimization presenter sends to its block, and the Moxy view
 * state and provider for that presenter. Title, subtitle and toggle go through kept, and the
 * dialog commands go through once, each keyed by its method name.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.route_optimization

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The route optimization block: its title and subtitle, the toggle, and the progress dialog it opens. */
interface ComposeOrderRouteOptimizationView : MvpView {
    fun showTitle(title: String)
    fun showSubtitle(subtitle: String)
    fun showOptimized(isOptimized: Boolean, isToggleAvailable: Boolean)
    fun showProgressDialog()
    fun showProgressState(state: OptimizeRouteProgressDialogFragment.State)
}

class ComposeOrderRouteOptimizationViewState :
    ComposeOrderViewState<ComposeOrderRouteOptimizationView>(), ComposeOrderRouteOptimizationView {
    override fun showTitle(title: String) = kept("showTitle") { it.showTitle(title) }
    override fun showSubtitle(subtitle: String) = kept("showSubtitle") { it.showSubtitle(subtitle) }
    override fun showOptimized(isOptimized: Boolean, isToggleAvailable: Boolean) =
        kept("showOptimized") { it.showOptimized(isOptimized, isToggleAvailable) }
    /**
     * Unlike the block's content, the dialog commands use once. Every progress state shares the
     * single key showProgressState.
     */
    override fun showProgressDialog() = once("showProgressDialog") { it.showProgressDialog() }
    override fun showProgressState(state: OptimizeRouteProgressDialogFragment.State) =
        once("showProgressState") { it.showProgressState(state) }
}

/**
 * Moxy reaches this presenter's view state through this class, tied to it by name; each call
 * builds a new view state.
 */
class `ComposeOrderRouteOptimizationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderRouteOptimizationViewState()
}
