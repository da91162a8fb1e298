/*
 * Declares what the new password presenter tells its screen. Through the Moxy strategy
 * annotations, the newest call of each state kind is replayed to a recreated view, while an error
 * is shown once.
 */
package com.zenberel.delivery.client.login_ui.restore.person.password

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface NewPasswordPromptView : MvpView {
    @AddToEndSingle fun showTitle(text: String)
    @AddToEndSingle fun showHint(text: String)
    @AddToEndSingle fun setPasswordVisible(visible: Boolean)
    @AddToEndSingle fun setFieldValid()
    @AddToEndSingle fun setFieldInvalid()
    @AddToEndSingle fun clearPasswordError()
    @AddToEndSingle fun showLoading()

    /**
     * Ends the loading state: the submit icon is back in place of the spinner.
     */
    @AddToEndSingle fun showSubmitLoading()
    @OneExecution fun showError(text: String)
}
