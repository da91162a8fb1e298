/*
 * Gives Moxy the view state for DetailOrderV2Presenter; each getViewState call creates a new
 * OrderDetailsViewState.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `DetailOrderV2Presenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OrderDetailsViewState()
    }
}
