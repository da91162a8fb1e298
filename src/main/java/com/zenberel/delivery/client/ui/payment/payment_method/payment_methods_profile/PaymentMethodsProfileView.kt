/*
 * The operations the payment methods presenter performs on its screen. The annotations decide what
 * a view that attaches late replays: AddToEndSingle keeps the latest call of each method, and
 * OneExecution runs a navigation call once.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PaymentMethodsProfileView : MvpView {
    @AddToEndSingle
    fun setTitle(title: String)

    @AddToEndSingle
    fun setViewModeText(viewModeText: String)

    @AddToEndSingle
    fun setEditModeText(editModeText: String)

    @AddToEndSingle
    fun showItems(items: List<Any>)

    @AddToEndSingle
    fun showEditDone()

    @AddToEndSingle
    fun hideEditDone()

    @OneExecution
    fun openTopUp()

    @OneExecution
    fun openAddBankCardScreen()
}
