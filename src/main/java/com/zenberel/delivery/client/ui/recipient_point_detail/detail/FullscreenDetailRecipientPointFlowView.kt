/*
 * The fullscreen flow's screen shows only an order's name, replayed as its latest value.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface FullscreenDetailRecipientPointFlowView : MvpView {
    fun showOrderName(orderName: String)
}
