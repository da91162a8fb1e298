/*
 * What the cancel order panel's presenter asks of its view. The interface-wide AddToEndSingle
 * strategy makes Moxy keep the latest call of each method and replay those calls in order to a
 * recreated view.
 */
package ru.mibetec.client.ui.cancel_order

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface OrderCancelView : MvpView {

    fun showLoading()

    fun showContent()

    fun setTitle(text: String)

    fun showBody(text: String)

    fun hideBody()

    fun showReasons(items: List<String>)

    fun hideReasons()

    fun showOkButton(text: String)

    fun hideOkButton()

    fun setOkButtonTextColorDisabled()

    fun setOkButtonTextColorEnabled()

    fun setCancelButtonText(text: String)
}
