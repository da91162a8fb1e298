/*
 * Declares every screen command the courier instructions presenter can send, and implements them
 * in a view state. Each override wraps its command in a lambda that calls the same method on a
 * view and hands it to kept or once with a string key. Show and hide of one element share a key,
 * and so do check and uncheck of one box. The provider at the end returns a new view state on
 * every call.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address.courier_instructions

import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The courier instructions of one address: money operation, its amount, card number and the note. */
interface CourierInstructionsView : MvpView {
    /**
     * The presenter sends only a positive amount, written as plain digits.
     */
    fun setMoneyAmountText(text: String)
    fun setCardNumberText(text: String)
    /**
     * The presenter passes the note's hint through this method.
     */
    fun setCardHolderHint(text: String)
    fun setCardHolderPlaceholder(text: String)
    fun setCardHolderError(text: String?)
    fun setMoneyAmountHint(text: String)
    fun setCardNumberHint(text: String)
    /**
     * Null clears the error. The presenter clears it on every amount or operation change and sets
     * it only when Done finds no positive amount.
     */
    fun setMoneyAmountError(text: String?)
    /**
     * Null clears the error; the presenter clears it on every card number edit.
     */
    fun setCardNumberError(text: String?)
    /**
     * Receives an empty string when there is no total to show.
     */
    fun setSummaryText(text: String)
    fun setInstructionsText(text: String)
    fun setActionText(text: String)
    fun setCodText(text: String)
    fun showCodFee(text: String)
    fun setTakingText(text: String)
    fun setBuyoutText(text: String)
    /**
     * The presenter calls all five disable commands together, for a locked point.
     */
    fun disableBuyout()
    fun disableBuyoutInsufficientBalance()
    fun disableTaking()
    fun disableMoneyAmountInput()
    fun disableCardNumberInput()
    fun disableInstructionsInput()
    /**
     * The presenter always follows this with the listener's dismissal callback.
     */
    fun close()
    /**
     * Shown or hidden from the buyout setting on first attach.
     */
    fun showBuyoutContainer()
    fun hideBuyoutContainer()
    /**
     * The presenter sends check or uncheck for all three boxes on every operation change, so
     * exactly the active box ends up checked.
     */
    fun checkTaking()
    fun uncheckTaking()
    fun checkCod()
    fun uncheckCod()
    fun checkBuyout()
    fun uncheckBuyout()
    /**
     * The taking and COD containers are hidden together on the first point or when taking is
     * disabled.
     */
    fun hideTakingContainer()
    fun showTakingContainer()
    /**
     * Hidden only while there is no money operation.
     */
    fun hideMoneyAmountLayout()
    fun showMoneyAmountLayout()
    fun hideCodFeeContainer()
    fun showSpecialWarning(text: String)
    fun hideSpecialWarning()
    fun hideCodContainer()
    fun showCodContainer()
    fun hideCardNumberLayout()
    /**
     * Shown only while the operation is TAKE_MONEY.
     */
    fun showCardNumberLayout()
    fun showCardNumberChangeMessage(text: String, buttonText: String)
    /**
     * The presenter always passes true for align.
     */
    fun showErrorMessage(text: String, align: Boolean)
    /**
     * The presenter sends this when the card number change action is clicked.
     */
    fun dismissSnackbar()
    fun collapsePanel()
}

/**
 * kept wraps texts, hints, visibility, check states and disables. once wraps close, messages,
 * snackbar dismissal and panel collapse.
 */
class CourierInstructionsViewState : ComposeOrderViewState<CourierInstructionsView>(), CourierInstructionsView {
    override fun setMoneyAmountText(text: String) = kept("setMoneyAmountText") { it.setMoneyAmountText(text) }
    override fun setCardNumberText(text: String) = kept("setCardNumberText") { it.setCardNumberText(text) }
    override fun setCardHolderHint(text: String) = kept("setCardHolderHint") { it.setCardHolderHint(text) }
    override fun setCardHolderPlaceholder(text: String) = kept("setCardHolderPlaceholder") { it.setCardHolderPlaceholder(text) }
    override fun setCardHolderError(text: String?) = kept("setCardHolderError") { it.setCardHolderError(text) }
    override fun setMoneyAmountHint(text: String) = kept("setMoneyAmountHint") { it.setMoneyAmountHint(text) }
    override fun setCardNumberHint(text: String) = kept("setCardNumberHint") { it.setCardNumberHint(text) }
    override fun setMoneyAmountError(text: String?) = kept("setMoneyAmountError") { it.setMoneyAmountError(text) }
    override fun setCardNumberError(text: String?) = kept("setCardNumberError") { it.setCardNumberError(text) }
    override fun setSummaryText(text: String) = kept("setSummaryText") { it.setSummaryText(text) }
    override fun setInstructionsText(text: String) = kept("setInstructionsText") { it.setInstructionsText(text) }
    override fun setActionText(text: String) = kept("setActionText") { it.setActionText(text) }
    override fun setCodText(text: String) = kept("setCodText") { it.setCodText(text) }
    /**
     * showCodFee is keyed codFee, the same key that hideCodFeeContainer uses.
     */
    override fun showCodFee(text: String) = kept("codFee") { it.showCodFee(text) }
    override fun setTakingText(text: String) = kept("setTakingText") { it.setTakingText(text) }
    override fun setBuyoutText(text: String) = kept("setBuyoutText") { it.setBuyoutText(text) }
    override fun disableBuyout() = kept("disableBuyout") { it.disableBuyout() }
    override fun disableBuyoutInsufficientBalance() = kept("disableBuyout") { it.disableBuyoutInsufficientBalance() }
    override fun disableTaking() = kept("disableTaking") { it.disableTaking() }
    override fun disableMoneyAmountInput() = kept("disableMoneyAmountInput") { it.disableMoneyAmountInput() }
    override fun disableCardNumberInput() = kept("disableCardNumberInput") { it.disableCardNumberInput() }
    override fun disableInstructionsInput() = kept("disableInstructionsInput") { it.disableInstructionsInput() }
    override fun close() = once("close") { it.close() }
    /**
     * Each show and hide pair below goes to kept under one shared name, as does each check and
     * uncheck pair.
     */
    override fun showBuyoutContainer() = kept("buyoutContainer") { it.showBuyoutContainer() }
    override fun hideBuyoutContainer() = kept("buyoutContainer") { it.hideBuyoutContainer() }
    override fun checkTaking() = kept("taking") { it.checkTaking() }
    override fun uncheckTaking() = kept("taking") { it.uncheckTaking() }
    override fun checkCod() = kept("cod") { it.checkCod() }
    override fun uncheckCod() = kept("cod") { it.uncheckCod() }
    override fun checkBuyout() = kept("buyout") { it.checkBuyout() }
    override fun uncheckBuyout() = kept("buyout") { it.uncheckBuyout() }
    override fun hideTakingContainer() = kept("takingContainer") { it.hideTakingContainer() }
    override fun showTakingContainer() = kept("takingContainer") { it.showTakingContainer() }
    override fun hideMoneyAmountLayout() = kept("moneyAmountLayout") { it.hideMoneyAmountLayout() }
    override fun showMoneyAmountLayout() = kept("moneyAmountLayout") { it.showMoneyAmountLayout() }
    override fun hideCodFeeContainer() = kept("codFee") { it.hideCodFeeContainer() }
    override fun showSpecialWarning(text: String) = kept("specialWarning") { it.showSpecialWarning(text) }
    override fun hideSpecialWarning() = kept("specialWarning") { it.hideSpecialWarning() }
    override fun hideCodContainer() = kept("codContainer") { it.hideCodContainer() }
    override fun showCodContainer() = kept("codContainer") { it.showCodContainer() }
    override fun hideCardNumberLayout() = kept("cardNumberLayout") { it.hideCardNumberLayout() }
    override fun showCardNumberLayout() = kept("cardNumberLayout") { it.showCardNumberLayout() }
    override fun showCardNumberChangeMessage(text: String, buttonText: String) =
        once("showCardNumberChangeMessage") { it.showCardNumberChangeMessage(text, buttonText) }
    override fun showErrorMessage(text: String, align: Boolean) = once("showErrorMessage") { it.showErrorMessage(text, align) }
    override fun dismissSnackbar() = once("dismissSnackbar") { it.dismissSnackbar() }
    override fun collapsePanel() = once("collapsePanel") { it.collapsePanel() }
}

class `CourierInstructionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A fresh view state on each call, so no two presenters share one.
     */
    override fun getViewState(): MvpViewState<out MvpView> = CourierInstructionsViewState()
}
