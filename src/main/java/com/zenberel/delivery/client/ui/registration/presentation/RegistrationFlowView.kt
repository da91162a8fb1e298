package com.zenberel.delivery.client.ui.registration.presentation

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface RegistrationFlowView : MvpView {
    @AddToEndSingle fun showStepProgress(text: String)
    @AddToEndSingle fun showProgress()
    @AddToEndSingle fun hideProgress()

    /**
     * The flow has ended: [registered] tells whether a user was registered, [name] is their name.
     */
    @OneExecution fun showFlowState(registered: Boolean, name: String?)
}
