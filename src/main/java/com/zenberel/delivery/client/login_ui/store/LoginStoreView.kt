/*
 * Commands a login screen takes through Moxy: form texts, password visibility, submit and loading
 * state, and one-off messages.
 */
package com.zenberel.delivery.client.login_ui.store

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

internal interface LoginStoreView : MvpView {
    @AddToEndSingle fun setEmail(email: String)
    @AddToEndSingle fun setEmailHint(text: String)
    @AddToEndSingle fun setPasswordHint(text: String)
    @AddToEndSingle fun setForgotPasswordText(text: String)
    @AddToEndSingle fun setPasswordVisible(visible: Boolean)
    @AddToEndSingle fun enableSubmit()
    @AddToEndSingle fun disableSubmit()
    @AddToEndSingle fun showLoading()
    @AddToEndSingle fun hideLoading()
    /**
     * Shown once and not replayed to a re-attached view; the AddToEndSingle methods replay only
     * their latest call.
     */
    @OneExecution fun showError(text: String)
    @OneExecution fun showSuccess(text: String)
}
