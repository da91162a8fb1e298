/*
 * Moxy view of the recipient point flow: each state method keeps its latest call for replay in
 * order, while toasts and messages run once and are then dropped.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.flow

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The recipient point's flow: loading, the point's screens, or the error that kept it from
 * loading.
 */
@AddToEndSingle
interface DetailRecipientPointFlowView : MvpView {
    fun showLoading()

    fun showContent()

    fun showError(message: String)

    @OneExecution
    fun showToast(text: String)

    @OneExecution
    fun showMessage(text: String)
}
