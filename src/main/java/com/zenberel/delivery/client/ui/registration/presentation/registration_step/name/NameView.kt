/*
 * Screen commands of the name step: the phone and FAB state are kept, latest only, and replayed to
 * a screen that attaches later; the name text and errors are delivered once.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.name

import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface NameView : MvpView {
    @AddToEndSingle fun showPhone(phone: String)
    @OneExecution fun setName(text: String)
    @AddToEndSingle fun setFabButtonState(buttonState: FabButtonState)
    @OneExecution fun showError(text: String)
}
