/*
 * Moxy view of the registration flow: progress calls are kept for replay under separate tags,
 * while the end result is delivered once and then dropped.
 */
package com.zenberel.delivery.client.ui.registration.presentation

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface RegistrationFlowView : MvpView {
    @AddToEndSingle fun showProgress()
    @AddToEndSingle fun hideProgress()
    @AddToEndSingle fun showStepProgress(text: String)
    /**
     * The flow has ended: registered (with the user's name) or left.
     */
    @OneExecution fun showFlowState(registered: Boolean, userName: String?)
}
