/*
 * A Moxy view whose annotations decide how calls are kept: errors and successes run once, while
 * progress shown or hidden is replayed to a view that attaches later.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.root

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The frame of the payment methods screens: their progress, errors and successes.
 */
interface PaymentMethodsProfileFlowView : MvpView {
    @OneExecution fun showError(text: String)
    @AddToEndSingle fun showProgress(caption: String)
    @AddToEndSingle fun hideProgress()
    @OneExecution fun showSuccess(text: String)
}
