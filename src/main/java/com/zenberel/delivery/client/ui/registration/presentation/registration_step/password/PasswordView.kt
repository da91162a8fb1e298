package com.zenberel.delivery.client.ui.registration.presentation.registration_step.password

import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PasswordView : MvpView {
    @AddToEndSingle fun setPassword(text: String)
    @AddToEndSingle fun setPasswordVisible(visible: Boolean)
    @AddToEndSingle fun setFabButtonState(buttonState: FabButtonState)
    @AddToEndSingle fun showFieldError(errorText: String)
    @AddToEndSingle fun clearFieldError()
    @OneExecution fun showError(text: String)
}
