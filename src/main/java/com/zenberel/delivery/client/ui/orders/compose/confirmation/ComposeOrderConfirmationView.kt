/*
 * Declares the commands the confirmation presenter sends to its screen and how Moxy keeps each
 * one. By default a command is kept, and its latest call is replayed to a view that attaches
 * later. The one-shot commands are the navigation and message commands.
 */
package com.zenberel.delivery.client.ui.orders.compose.confirmation

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.survey.local.Survey

/**
 * The confirmation screen of a new order: the order as the server priced it, the agreement text
 * and the button that creates the order.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ComposeOrderConfirmationView : MvpView {
    /**
     * These kept commands carry the screen's content and the state of its controls. A recreated
     * view therefore shows the summary, price, button title, agreement and loading state again
     * without the presenter resending them.
     */
    fun showOrderInfo(items: List<OrderInfoRow>)
    fun setPrice(price: String)
    fun setContinueButtonTitle(title: String)
    fun showAgreementText(text: CharSequence?)
    fun hideAgreementText()
    fun showLoadingAfterDelay()
    fun hideLoading()
    fun showContinueButton()
    fun hideContinueButton()

    /**
     * Each one-shot command runs once, on the view attached when it is sent or on the next view to
     * attach, and is then dropped. A screen, dialog or message therefore does not reappear after
     * recreation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finishWithResult(success: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTrucksError(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPdf(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUrl(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPdfViewersError(message: String, okButtonText: String, cancelButtonText: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSurvey(survey: Survey, order: Order)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccessMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSubmitOrderError(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openTopUp()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTopupRequiredError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPhoneValidation(phoneNumber: String, isRequired: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCvv2Dialog(requestId: Int, cardTitle: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openOrderDetails(order: Order, shouldClosePushScreen: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPaymentSystem(calculationId: Long, paymentData: ComposeOrderCalculation.PaymentData)
}
