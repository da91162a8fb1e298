/*
 * Moxy screen commands of the password step. Button state, password visibility and the field error
 * are kept, latest per method, for a re-attached screen; the password text and the general error
 * are delivered once.
 */
package com.zenberel.delivery.client.ui.registration.presentation.registration_step.password

import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PasswordView : MvpView {
    @AddToEndSingle fun setFabButtonState(buttonState: FabButtonState)
    @AddToEndSingle fun setPasswordVisible(visible: Boolean)
    @OneExecution fun setPassword(text: String)
    @AddToEndSingle fun showFieldError(errorText: String)
    @OneExecution fun showError(text: String)
    @AddToEndSingle fun clearFieldError()
}
