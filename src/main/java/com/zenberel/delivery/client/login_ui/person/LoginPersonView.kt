/*
 * Declares what the person login presenter can tell its view; the annotations pick how Moxy keeps
 * each call for views that attach later. Texts, visibility, button and loading state are restored
 * on reattach, while errors and success messages show only once.
 */
package com.zenberel.delivery.client.login_ui.person

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface LoginPersonView : MvpView {
    @AddToEndSingle fun setPhone(phone: String)
    @AddToEndSingle fun setPhoneHint(text: String)
    @AddToEndSingle fun setPasswordHint(text: String)
    @AddToEndSingle fun setForgotPasswordText(text: String)
    @AddToEndSingle fun setPasswordVisible(shown: Boolean)
    @AddToEndSingle fun enableSubmitButton()
    @AddToEndSingle fun disableSubmitButton()
    @AddToEndSingle fun showLoading()
    @AddToEndSingle fun hideLoading()
    @OneExecution fun showError(text: String)
    @OneExecution fun showSuccess(text: String)
}
