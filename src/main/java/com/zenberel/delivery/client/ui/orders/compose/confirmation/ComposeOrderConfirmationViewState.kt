/*
 * Implements the view interface by recording each command and then passing it to the attached
 * views. Each call makes one Command that holds a lambda able to run on any view. Kept commands
 * use the tag strategy, so commands sharing a tag replace one another. The provider class at the
 * end supplies a fresh instance of this state for the presenter.
 */
package com.zenberel.delivery.client.ui.orders.compose.confirmation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.survey.local.Survey

/**
 * Records the presenter's commands to the confirmation screen, as Moxy's compiler would: kept
 * ones are replayed to a view that attaches later, one-shot ones reach one view once.
 */
class ComposeOrderConfirmationViewState : MvpViewState<ComposeOrderConfirmationView>(), ComposeOrderConfirmationView {

    /**
     * The tag is what the tag strategy matches when it replaces an earlier kept command. apply
     * runs the lambda when a stored command is replayed to a view that attaches.
     */
    private class Command(
        tag: String,
        strategy: Class<out StateStrategy>,
        private val block: (ComposeOrderConfirmationView) -> Unit,
    ) : ViewCommand<ComposeOrderConfirmationView>(tag, strategy) {
        override fun apply(view: ComposeOrderConfirmationView) = block(view)
    }

    private fun kept(tag: String, block: (ComposeOrderConfirmationView) -> Unit) =
        record(Command(tag, AddToEndSingleTagStrategy::class.java, block), block)

    private fun once(tag: String, block: (ComposeOrderConfirmationView) -> Unit) =
        record(Command(tag, OneExecutionStateStrategy::class.java, block), block)

    private fun record(command: Command, block: (ComposeOrderConfirmationView) -> Unit) {
        // The strategy stores or replaces the command before any view sees it, so a view that
        // attaches later gets it from the queue.
        viewCommands.beforeApply(command)
        // With no view, the method ends before afterApply, so a one-shot command stays queued and
        // runs on the next view to attach.
        if (hasNotView()) return
        views.forEach(block)
        // Runs only after every attached view has received the command, which lets the one-shot
        // strategy drop it at that point.
        viewCommands.afterApply(command)
    }

    override fun showOrderInfo(items: List<OrderInfoRow>) = kept("showOrderInfo") { it.showOrderInfo(items) }
    override fun setPrice(price: String) = kept("setPrice") { it.setPrice(price) }
    override fun setContinueButtonTitle(title: String) = kept("setContinueButtonTitle") { it.setContinueButtonTitle(title) }
    /**
     * Show and hide share the tag agreementText. After showAgreementText then hideAgreementText,
     * only the hide is kept, so a new view starts with no agreement text. The loading and
     * continueButton pairs work the same way.
     */
    override fun showAgreementText(text: CharSequence?) = kept("agreementText") { it.showAgreementText(text) }
    override fun hideAgreementText() = kept("agreementText") { it.hideAgreementText() }
    override fun showLoadingAfterDelay() = kept("loading") { it.showLoadingAfterDelay() }
    override fun hideLoading() = kept("loading") { it.hideLoading() }
    override fun showContinueButton() = kept("continueButton") { it.showContinueButton() }
    override fun hideContinueButton() = kept("continueButton") { it.hideContinueButton() }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
    override fun finishWithResult(success: Boolean) = once("finishWithResult") { it.finishWithResult(success) }
    override fun showTrucksError(message: String) = once("showTrucksError") { it.showTrucksError(message) }
    override fun openPdf(url: String) = once("openPdf") { it.openPdf(url) }
    override fun openUrl(url: String) = once("openUrl") { it.openUrl(url) }
    override fun showPdfViewersError(message: String, okButtonText: String, cancelButtonText: String) =
        once("showPdfViewersError") { it.showPdfViewersError(message, okButtonText, cancelButtonText) }
    override fun openSurvey(survey: Survey, order: Order) = once("openSurvey") { it.openSurvey(survey, order) }
    override fun showSuccessMessage(message: String) = once("showSuccessMessage") { it.showSuccessMessage(message) }
    override fun showErrorMessage(message: String) = once("showErrorMessage") { it.showErrorMessage(message) }
    override fun showSubmitOrderError(message: String) = once("showSubmitOrderError") { it.showSubmitOrderError(message) }
    override fun openTopUp() = once("openTopUp") { it.openTopUp() }
    override fun showTopupRequiredError() = once("showTopupRequiredError") { it.showTopupRequiredError() }
    override fun openPhoneValidation(phoneNumber: String, isRequired: Boolean) =
        once("openPhoneValidation") { it.openPhoneValidation(phoneNumber, isRequired) }
    override fun showCvv2Dialog(requestId: Int, cardTitle: String) = once("showCvv2Dialog") { it.showCvv2Dialog(requestId, cardTitle) }
    override fun openOrderDetails(order: Order, shouldClosePushScreen: Boolean) =
        once("openOrderDetails") { it.openOrderDetails(order, shouldClosePushScreen) }
    override fun openPaymentSystem(calculationId: Long, paymentData: ComposeOrderCalculation.PaymentData) =
        once("openPaymentSystem") { it.openPaymentSystem(calculationId, paymentData) }
}

/**
 * Named as Moxy expects for the confirmation presenter's view state provider. Each call returns a
 * new, empty state.
 */
class `ComposeOrderConfirmationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderConfirmationViewState()
}
