/*
 * Builds the payment-method list for the profile screen and handles removing, adding and editing
 * bank cards. Every list change goes through adjustItems, which reads cards either freshly (force)
 * or from the provider's current list, toggles the edit/done control, and assembles view items
 * according to the shared editMode flag. Card removal and successful binding both end in a forced
 * reload, while startEditing and stopEditing only flip editMode and rebuild from the current
 * cards. Progress and errors are shown through the coordinator.
 */
package com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile

import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.add_bank_card.AddBankCardItem
import io.reactivex.Single
import logging.Logger
import app.resources.StringIds
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.DelayedProgressCompletableTransformer
import ru.mibetec.base.utils.DelayedProgressSingleTransformer
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.ui.bank_card_binding.BankCardBindingResult
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.AddBankCardClickEvent
import ru.mibetec.model.bank_card.BankCardProvider
import ru.mibetec.model.paymentmethod.PaymentMethodProvider
import schedulers.AppSchedulers
import ru.mibetec.base.strings.StringProvider

class PaymentMethodsProfilePresenter(
    private val coordinator: PaymentMethodsProfileCoordinator,
    private val strings: StringProvider,
    private val bankCardProvider: BankCardProvider,
    private val authProvider: AuthProviderContract,
    private val viewItemMapper: PaymentMethodsViewItemMapper,
    private val paymentMethodProvider: PaymentMethodProvider
): BaseMoxyPresenter<PaymentMethodsProfileView>() {

    /**
     * Shared by adjustItems and the callbacks: when true, only cards are listed, built in their
     * editable form.
     */
    private var editMode = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setTitle(strings.getString(StringIds.paymentMethodsProfileTitle))
        viewState.setViewModeText(strings.getString(StringIds.viewModeAction))
    }

    fun reloadItems() {
        adjustItems(true)
    }

    fun onTopUpClick() {
        viewState.openTopUp()
    }

    /**
     * The transformer shows progress with the removing-card text and hides it again; on success
     * the list is force-reloaded and a confirmation is shown.
     */
    fun onBankCardRemoveClick(cardId: Int) {
        bankCardProvider.removeCard(cardId)
            .compose(
                DelayedProgressCompletableTransformer(
                    { coordinator.showProgress(strings.getString(StringIds.removingCardProgress)) },
                    { coordinator.hideProgress() }
                )
            )
            .subscribeOn(AppSchedulers.io())
            .subscribe(
                {
                    onBankCardRemoveFinished()
                }, {
                    coordinator.showError(strings.getString(StringIds.genericError))
                    // Logs the failure together with the card id, after the generic error is
                    // already shown.
                    Logger.d(it) { "Failed to remove card $cardId" }
                }
            )
            .let { addDisposable(it) }
    }

    private fun onBankCardRemoveFinished() {
        adjustItems(force = true)
        val message = strings.getString(StringIds.cardRemovedMessage)
        coordinator.showMessage(message)
    }

    fun onAddBankCardClick() {
        Analytics.track(AddBankCardClickEvent())
        viewState.openAddBankCardScreen()
    }

    fun onAddCardClick() {
        coordinator.onAddCardClick()
    }

    /**
     * Canceled and Failed leave the list untouched; only Success forces a refetch.
     */
    fun onBankCardBindingResult(result: BankCardBindingResult) {
        when (result) {
            BankCardBindingResult.Canceled -> {
            }
            BankCardBindingResult.Failed -> {
            }
            BankCardBindingResult.Success -> adjustItems(force = true)
        }
    }

    /**
     * Rebuilds from the current cards without a fetch, then relabels the toggle as its "done"
     * action.
     */
    fun startEditing() {
        this.editMode = true
        adjustItems(force = false)
        viewState.setEditModeText(strings.getString(StringIds.editModeAction))
    }

    fun stopEditing() {
        this.editMode = false
        adjustItems(force = false)
        viewState.setViewModeText(strings.getString(StringIds.viewModeAction))
    }

    private fun adjustItems(force: Boolean) {
        // With no signed-in user nothing is loaded, and the screen keeps whatever it showed
        // before.
        if (authProvider.getCurrentUser() == null) {
            return
        }

        // Single.just evaluates getCards immediately on the calling thread, so only the forced
        // branch actually runs on the io scheduler.
        val observable = if (force) {
            bankCardProvider.fetchCards()
        } else {
            Single.just(bankCardProvider.getCards())
        }

        observable.compose(
                DelayedProgressSingleTransformer(
                    { coordinator.showProgress("") },
                    { coordinator.hideProgress() }
                )
            )
            .subscribeOn(AppSchedulers.io())
            .subscribe({
                // With no cards there is nothing to edit, so the toggle is hidden and edit mode is
                // left.
                if (it.isEmpty()) {
                    viewState.hideEditDone()
                    // After stopEditing, editMode is false, so the rest of this callback builds
                    // the view-mode list; stopEditing also starts its own reload from the current
                    // cards.
                    if (editMode) stopEditing()
                } else {
                    viewState.showEditDone()
                }

                // Order is payment methods, then cards, then the add item. For example, in view
                // mode with two cards and adding allowed, the list is the methods, card, card,
                // AddBankCardItem; in edit mode it is just the two cards.
                val viewItems = mutableListOf<Any>()
                if (!editMode) {
                    viewItems.addAll(viewItemMapper.mapPaymentMethods(paymentMethodProvider.getPaymentMethods()))
                }
                viewItems.addAll(viewItemMapper.mapCards(it, editMode))
                if (!editMode && paymentMethodProvider.canAddBankCard()) {
                    viewItems.add(
                        AddBankCardItem(strings.getString(StringIds.addBankCard))
                    )
                }
                viewState.showItems(viewItems)
            }, {
                coordinator.showError(strings.getString(StringIds.genericError))
                Logger.d(it) { "Failed to update cards" }
            })
            .let { addDisposable(it) }
    }
}
