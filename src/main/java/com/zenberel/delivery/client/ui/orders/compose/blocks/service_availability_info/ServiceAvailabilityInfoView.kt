/*
 * Declares the service availability block's one text command, the model carrying that text, and
 * the Moxy view state and provider for its presenter.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.service_availability_info

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** What the server says about the chosen service's availability, atop the order form. */
interface ServiceAvailabilityInfoView : MvpView {
    fun showText(text: String)
}

/**
 * Holds only the text; as a data class, two models with the same text compare equal.
 */
data class ServiceAvailabilityInfoViewModel(val text: String) : ComposeOrderBlockViewModel

class ServiceAvailabilityInfoViewState : ComposeOrderViewState<ServiceAvailabilityInfoView>(), ServiceAvailabilityInfoView {
    override fun showText(text: String) = kept("showText") { it.showText(text) }
}

/**
 * Moxy reaches the presenter's view state through this class by name; each call gives a new one.
 */
class `ServiceAvailabilityInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ServiceAvailabilityInfoViewState()
}
