/*
 * Edits one delivery point's money instructions as a draft. The presenter copies the point's
 * operation, amount, card number and note into its own fields and drives the view from them. Only
 * onDoneClicked writes them back through the form's setters. Check-box events from all three money
 * options pass through select, which keeps at most one operation active and redraws via
 * showOperation and showSummary. Every way out, Done included, ends in close, which shuts the view
 * and then tells the listener.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address.courier_instructions

import com.zenberel.delivery.client.R
import currency.CurrencyFormatProvider
import java.math.BigDecimal
import moxy.MvpPresenter
import ru.mibetec.base.model.network.global_error_handler.GlobalApiErrorHandlerContract
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.appconfig.server.local.MoneyOperation
import ru.mibetec.model.compose_order.local.ComposeOrderForm

/**
 * The courier instructions of the point at [addressIndex]: whether the courier buys out, takes
 * money or collects cash on delivery there, how much, the card for the return payment and a note.
 * Nothing reaches the form until Done; closing otherwise drops the edits.
 */
class CourierInstructionsPresenter(
    private val form: ComposeOrderForm,
    private val addressIndex: Int,
    private val strings: StringProvider,
    private val listener: CourierInstructionsListener,
    private val globalErrorHandler: GlobalApiErrorHandlerContract,
    private val appConfigProvider: AppConfigProvider2,
    private val authProvider: AuthProviderContract,
    private val currencyFormatProvider: CurrencyFormatProvider,
) : MvpPresenter<CourierInstructionsView>() {

    /**
     * A getter, not a stored value: each use re-reads the point at addressIndex from
     * form.data.addresses, so it shows what the form holds at that moment.
     */
    private val item get() = form.data.addresses[addressIndex]

    /**
     * Read once, when the presenter is built. A point with no money amount starts at zero, and a
     * missing card number or note starts as an empty string.
     */
    private var operation = item.moneyOperation
    private var amount: BigDecimal = item.moneyAmount?.amount ?: BigDecimal.ZERO
    private var cardNumber = item.backPaymentDetails.orEmpty()
    private var instructions = item.courierInstructions.orEmpty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val settings = form.settings
        viewState.setBuyoutText(strings.getString(R.string.buyout_label))
        viewState.setTakingText(strings.getString(R.string.taking_label))
        viewState.setCodText(strings.getString(R.string.compose_courier_instructions_cod))
        viewState.setMoneyAmountHint(strings.getString(R.string.address_buyout_amount))
        viewState.setCardNumberHint(strings.getString(R.string.compose_courier_instructions_card_number_hint))
        viewState.setCardHolderHint(strings.getString(R.string.compose_courier_instructions_note_hint))
        viewState.setActionText(strings.getString(R.string.compose_courier_instructions_done))
        viewState.hideCodFeeContainer()
        viewState.hideSpecialWarning()
        if (settings.isBuyoutEnabled) viewState.showBuyoutContainer() else viewState.hideBuyoutContainer()
        // The first point is where the courier picks up, so no money is taken there.
        if (settings.isTakingEnabled && addressIndex > 0) {
            viewState.showTakingContainer()
            viewState.showCodContainer()
        } else {
            viewState.hideTakingContainer()
            viewState.hideCodContainer()
        }
        if (item.isLocked) {
            viewState.disableBuyout()
            viewState.disableTaking()
            viewState.disableMoneyAmountInput()
            viewState.disableCardNumberInput()
            viewState.disableInstructionsInput()
        }
        viewState.setInstructionsText(instructions)
        viewState.setCardNumberText(cardNumber)
        // Only a positive amount fills the field, so a point with no amount opens with it empty
        // rather than 0. toPlainString writes a value such as 1E+3 as 1000.
        if (amount.signum() > 0) viewState.setMoneyAmountText(amount.toPlainString())
        showOperation()
    }

    /**
     * Redraws from operation alone: the box matching it is checked and the others unchecked. The
     * amount field shows for any operation, and the card number field only for TAKE_MONEY.
     */
    private fun showOperation() {
        if (operation == MoneyOperation.BUYOUT) viewState.checkBuyout() else viewState.uncheckBuyout()
        if (operation == MoneyOperation.TAKE_MONEY) viewState.checkTaking() else viewState.uncheckTaking()
        if (operation == MoneyOperation.COD) viewState.checkCod() else viewState.uncheckCod()
        if (operation == MoneyOperation.NO_OPERATION) viewState.hideMoneyAmountLayout() else viewState.showMoneyAmountLayout()
        if (operation == MoneyOperation.TAKE_MONEY) viewState.showCardNumberLayout() else viewState.hideCardNumberLayout()
        showSummary()
    }

    private fun showSummary() {
        // The total stays empty while there is no operation or the amount is not positive. For
        // example, COD with 250 shows the formatted 250, and COD with 0 shows nothing.
        val text = if (operation == MoneyOperation.NO_OPERATION || amount.signum() <= 0) "" else
            strings.getString(R.string.compose_courier_instructions_total,
                mapOf("amount" to currencyFormatProvider.get().formatMoney(amount)))
        viewState.setSummaryText(text)
    }

    private fun select(selected: MoneyOperation, isChecked: Boolean) {
        // Checking always wins. Unchecking the active box falls back to NO_OPERATION, and
        // unchecking any other box keeps the current one. With BUYOUT active, unchecking
        // TAKE_MONEY gives BUYOUT again, so the method returns without clearing the error or
        // redrawing.
        val next = if (isChecked) selected else if (operation == selected) MoneyOperation.NO_OPERATION else operation
        if (next == operation) return
        operation = next
        // The amount error came from a check against the previous operation, so it is cleared when
        // the operation changes.
        viewState.setMoneyAmountError(null)
        showOperation()
    }

    /**
     * The Clicked, Checked and Unchecked variants all route into select, so whichever one the view
     * sends, the result is the same.
     */
    fun onBuyoutClicked(isChecked: Boolean) = select(MoneyOperation.BUYOUT, isChecked)
    fun onBuyoutChecked() = select(MoneyOperation.BUYOUT, true)
    fun onBuyoutUnchecked() = select(MoneyOperation.BUYOUT, false)
    fun onTakingClicked(isChecked: Boolean) = select(MoneyOperation.TAKE_MONEY, isChecked)
    fun onTakingChecked() = select(MoneyOperation.TAKE_MONEY, true)
    fun onTakingUnchecked() = select(MoneyOperation.TAKE_MONEY, false)
    fun onCodClicked(isChecked: Boolean) = select(MoneyOperation.COD, isChecked)
    fun onCodChecked() = select(MoneyOperation.COD, true)
    fun onCodUnchecked() = select(MoneyOperation.COD, false)

    /**
     * Taken as given, without a sign check. A zero or negative amount is caught only in
     * onDoneClicked.
     */
    fun onMoneyAmountChanged(value: BigDecimal) {
        amount = value
        viewState.setMoneyAmountError(null)
        showSummary()
    }

    fun onInstructionsChanged(text: String) {
        instructions = text
    }

    fun onCardNumberChanged(text: String) {
        cardNumber = text
        viewState.setCardNumberError(null)
    }

    fun onCardNumberFocused() = Unit

    fun onCardNumberChangeActionClicked() = viewState.dismissSnackbar()

    fun onDisabledElementClicked() =
        viewState.showErrorMessage(strings.getString(R.string.compose_courier_instructions_not_editable), true)

    fun onInsufficientBalanceClicked() =
        viewState.showErrorMessage(strings.getString(R.string.buyout_limit_exceeded), true)

    /** Writes the instructions into the form, unless a money operation lacks its amount. */
    fun onDoneClicked() {
        // Any money operation needs a positive amount: COD with 0 sets the error and leaves the
        // screen open. NO_OPERATION passes whatever the amount holds.
        if (operation != MoneyOperation.NO_OPERATION && amount.signum() <= 0) {
            viewState.setMoneyAmountError(strings.getString(R.string.compose_courier_instructions_amount_required))
            return
        }
        when (operation) {
            // For a buyout only setBuyoutAmount is called; this branch does not pass the operation
            // to setMoneyOperation.
            MoneyOperation.BUYOUT -> form.setBuyoutAmount(addressIndex, amount)
            MoneyOperation.TAKE_MONEY, MoneyOperation.COD -> {
                form.setMoneyOperation(addressIndex, operation)
                form.setTakingAmount(addressIndex, amount)
            }
            else -> form.setMoneyOperation(addressIndex, operation)
        }
        // The card number is kept only for TAKE_MONEY and only when it is not blank. In every
        // other case, such as COD or a card of spaces, null is written.
        form.setBackPayment(addressIndex, cardNumber.takeIf { operation == MoneyOperation.TAKE_MONEY && it.isNotBlank() })
        form.setCourierInstructions(addressIndex, instructions)
        // close runs after all the writes, so the listener, which is told last, finds the new
        // values in the form.
        close()
    }

    /**
     * These ways out skip the writes, so the draft is dropped.
     */
    fun onBackPressed() = close()
    fun onOutsideClicked() = close()
    fun onPanelCollapsed() = close()

    private fun close() {
        viewState.close()
        listener.onAddressFormDismissed()
    }
}
