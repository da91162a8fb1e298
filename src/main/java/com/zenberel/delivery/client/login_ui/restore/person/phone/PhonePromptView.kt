/*
 * Lists what the phone step's presenter tells its screen. Through the strategy annotations a new
 * view gets the latest title, subtitle, submit and loading calls, while an error shows once.
 */
package com.zenberel.delivery.client.login_ui.restore.person.phone

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PhonePromptView : MvpView {
    @AddToEndSingle fun showTitle(text: String)
    @AddToEndSingle fun showSubtitle(text: String)
    @AddToEndSingle fun enableSubmit()
    @AddToEndSingle fun disableSubmit()
    @AddToEndSingle fun showLoading()
    @AddToEndSingle fun hideLoading()
    @OneExecution fun showError(text: String)
}
