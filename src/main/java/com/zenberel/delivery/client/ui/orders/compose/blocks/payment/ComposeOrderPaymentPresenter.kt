/*
 * Feeds the payment block. It builds the view model from the signed-in user, the form, the stored
 * bank cards and the payment settings, and turns the client's taps into form changes or screen
 * commands. Cards are fetched on the first view attach and again after a card is bound. Each
 * successful fetch calls update(), which rebuilds the view model; createViewModel reads the cards
 * with getCards() at that moment. The payment picker's list comes from paymentTypes, worked out
 * anew on every tap.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.payment

import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import currency.CurrencyFormatProvider
import logging.Logger
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.client.ui.bank_card_binding.BankCardBindingResult
import ru.mibetec.model.bank_card.BankCardProvider
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.paymentmethod.PaymentMethodProvider
import schedulers.AppSchedulers
import timezone.TimeZoneProvider

/**
 * The payment block: shows how the order is paid and writes the client's choice (payment type,
 * bank card, the address paid at in cash) into the form.
 */
class ComposeOrderPaymentPresenter(
    form: ComposeOrderForm,
    private val authProvider: AuthProviderContract,
    private val paymentMethodProvider: PaymentMethodProvider,
    private val bankCardProvider: BankCardProvider,
    private val strings: StringProvider,
    private val timeZoneProvider: TimeZoneProvider,
    private val dateFormatter: DateFormatter2,
    private val currencyFormatProvider: CurrencyFormatProvider,
) : MvpComposeOrderBlockPresenter<ComposeOrderPaymentView, ComposeOrderPaymentViewModel>(form) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // A failed fetch is only logged, so the view stays as it was built from what getCards()
        // returned before.
        loadCards()
    }

    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?,
    ): ComposeOrderPaymentViewModel = ComposeOrderPaymentViewModel.create(
        authSession = authProvider.getCurrentUser(),
        settings = settings,
        data = data,
        calculation = calculation,
        bankCards = bankCardProvider.getCards(),
        isBankCardSectionShown = paymentMethodProvider.canAddBankCard(),
        strings = strings,
        timeZoneProvider = timeZoneProvider,
        dateFormatter = dateFormatter,
        currencyFormatProvider = currencyFormatProvider,
        showLimitWarning = true,
    )

    override fun renderViewModel(viewModel: ComposeOrderPaymentViewModel) {
        viewState.bindViewModel(viewModel)
    }

    /** The ways this client can pay for an order of the form's type. */
    private fun paymentTypes(): List<PaymentType> {
        // Methods with no PaymentType are dropped. Example: methods giving LEGAL_ENTITY and
        // PAYMENT_SYSTEM, a card that may be added and no orderPaymentProvider. The list becomes
        // LEGAL_ENTITY, PAYMENT_SYSTEM, BANK_CARD, then loses PAYMENT_SYSTEM.
        val types = paymentMethodProvider.getPaymentMethods().mapNotNull { PaymentType.fromPaymentMethod(it) }.toMutableList()
        if (paymentMethodProvider.canAddBankCard() || bankCardProvider.getCards().isNotEmpty()) {
            types.add(PaymentType.BANK_CARD)
        }
        if (form.settings.orderPaymentProvider == null || form.data.formType in form.settings.paymentSystemExcludedFormTypes) {
            types.remove(PaymentType.PAYMENT_SYSTEM)
        }
        // A BANK_CARD that was already mapped from a method and then added again appears only once
        // after distinct.
        return types.distinct()
    }

    fun onTopContainerClicked() {
        viewState.showPaymentMethodSelect(
            paymentTypes(),
            form.data.selectedPaymentType,
            form.data.bankCardId,
            form.settings.orderPaymentProvider,
        )
    }

    fun onPaymentMethodSelected(paymentType: PaymentType, bankCardId: Int?) {
        form.setPaymentType(paymentType)
        if (paymentType == PaymentType.BANK_CARD) {
            // With no card id, the first stored card is taken, or null when there are none. Other
            // payment types leave the form's card as it is.
            form.setBankCard(bankCardId ?: bankCardProvider.getCards().firstOrNull()?.id)
        }
    }

    fun onAddCardClicked() {
        viewState.openAddCardScreen()
    }

    /** A newly bound card becomes the order's card. */
    fun onBankCardBindingResult(result: BankCardBindingResult) {
        // Only Success leads to a refetch; every other result returns at once.
        if (result != BankCardBindingResult.Success) return
        bankCardProvider.fetchCards()
            .observeOn(AppSchedulers.mainThread())
            .subscribe({ cards ->
                if (cards.none { it.id == form.data.bankCardId }) {
                    // Runs only when the form's current card is missing from the fetched list. The
                    // last card in the list is the one passed on, and an empty list passes
                    // nothing; update() runs either way.
                    cards.lastOrNull()?.let { form.setPaymentTypeId(it.id) }
                }
                update()
            }, { Logger.d(it) { "Failed to update cards" } })
            .disposeOnExit()
    }

    /** [position] is the row of the shown address list: addresses with a title, as the view model lists them. */
    fun onAddressItemClicked(position: Int) {
        val data = form.data
        // For these two types only the first two addresses count, so titled addresses after them
        // can never be picked.
        val addresses = if (data.formType == OrderFormType.HYPERLOCAL || data.formType == OrderFormType.SAME_DAY) {
            data.addresses.take(2)
        } else {
            data.addresses
        }
        // Positions count titled addresses only, and the form gets the address's own index, not
        // the position. Example: on a standard form where A and C have titles and B has none,
        // position 1 selects C and position 2 does nothing.
        addresses.filter { !it.title.isNullOrBlank() }.getOrNull(position)?.let { form.selectPaymentAddress(it.index) }
    }

    /** The legal entity's hint tells of a balance too low for the order: its link tops the balance up. */
    fun onHintLinkClicked(url: String) {
        if (form.data.selectedPaymentType == PaymentType.LEGAL_ENTITY) {
            viewState.openTopUpScreen()
        } else {
            // Any other payment type opens the link as it is.
            viewState.openUrl(url)
        }
    }

    private fun loadCards() {
        bankCardProvider.fetchCards()
            .observeOn(AppSchedulers.mainThread())
            .subscribe({ update() }, { Logger.d(it) { "Failed to load cards" } })
            .disposeOnExit()
    }
}
