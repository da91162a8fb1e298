/*
 * Every function here has no state of its own and forwards one call to one member. Most pass their
 * arguments on unchanged, but setTitle keeps only the OrderInfoRow items of its list and drops the
 * rest. isZero treats a null amount and any zero amount alike. For example, BigDecimal 0.00 has
 * signum 0, so it counts as zero here, even though equals would not match it to BigDecimal.ZERO,
 * whose scale differs.
 */
package com.zenberel.delivery.client.ui.orders.compose.confirmation

import android.text.Spanned
import com.zenberel.delivery.client.payment_system_ui.PaymentSystemView
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.survey.local.Survey

/*
 * The confirmation presenter and its fragment were written under different names for the same
 * commands. These join the presenter's names to the view's and the fragment's calls to the
 * presenter's methods.
 */

// ---- presenter -> view ----

internal fun ComposeOrderConfirmationView.setTitle(items: List<Any>) = showOrderInfo(items.filterIsInstance<OrderInfoRow>())
internal fun ComposeOrderConfirmationView.setTotal(total: String) = setPrice(total)
internal fun ComposeOrderConfirmationView.setButtonText(text: String) = setContinueButtonTitle(text)
internal fun ComposeOrderConfirmationView.hideEula() = hideAgreementText()
internal fun ComposeOrderConfirmationView.setEula(eula: Spanned) = showAgreementText(eula)
internal fun ComposeOrderConfirmationView.showCalculationLoading() = showLoadingAfterDelay()
internal fun ComposeOrderConfirmationView.hideCalculationLoading() = hideLoading()
/**
 * A submission's progress is shown by the continue button going away and coming back, so the
 * button cannot be pressed again while the request runs.
 */
internal fun ComposeOrderConfirmationView.showLoading() = hideContinueButton()
internal fun ComposeOrderConfirmationView.hideLoadingIndicator() = showContinueButton()
/** Last of every path of a submitted order (created or edited): the form closes. */
internal fun ComposeOrderConfirmationView.hideProgress() = closeScreen()
internal fun ComposeOrderConfirmationView.showSurvey(survey: Survey, order: Order) = openSurvey(survey, order)
internal fun ComposeOrderConfirmationView.showSmsCodeInput(phone: String, isRequired: Boolean) = openPhoneValidation(phone, isRequired)
internal fun ComposeOrderConfirmationView.showError(message: String) = showErrorMessage(message)
internal fun ComposeOrderConfirmationView.showInfo(message: String) = showSuccessMessage(message)
internal fun ComposeOrderConfirmationView.showSubmitError(message: String) = showSubmitOrderError(message)
internal fun ComposeOrderConfirmationView.showTruckError(message: String) = showTrucksError(message)
internal fun ComposeOrderConfirmationView.showDebtError() = showTopupRequiredError()
/**
 * The card id becomes the dialog's request id. The entered cvv comes back with that id through
 * onCvv2Entered, so the presenter can tell which card the cvv belongs to.
 */
internal fun ComposeOrderConfirmationView.showCvvInput(cardId: Int, mask: String) = showCvv2Dialog(cardId, mask)
/**
 * The view's payment screen receives the order id's number as its calculation id.
 */
internal fun ComposeOrderConfirmationView.openPayment(orderId: Order.Id, paymentData: ComposeOrderCalculation.PaymentData) =
    openPaymentSystem(orderId.value, paymentData)

/** Back to the form; with [isInvalid] the form shows the block the server found wrong. */
internal fun ComposeOrderConfirmationView.setFormInvalid(isInvalid: Boolean) = finishWithResult(isInvalid)

/** The order is created: its details open in place of the form. */
internal fun ComposeOrderConfirmationView.showOrderCreated(order: Order, shouldClosePushScreen: Boolean) =
    openOrderDetails(order, shouldClosePushScreen)

/** The terms open as their page. */
internal fun ComposeOrderConfirmationView.showTerms(title: String, url: String, text: String) = openUrl(url)

/** This version of the screen has no help button and no help page to open. */
internal fun ComposeOrderConfirmationView.openHelp() = Unit

// ---- fragment -> presenter ----

internal fun ComposeOrderConfirmationPresenter.onAgreementLinkClick(url: String) = onUrlClicked(url)
internal fun ComposeOrderConfirmationPresenter.onBackClick() = onCloseClicked()
internal fun ComposeOrderConfirmationPresenter.onContinueClick() = onConfirmClicked()
/**
 * Opens top-up straight from the presenter's view state, with no presenter method in between. It
 * goes as a one-shot command that reaches the attached view once.
 */
internal fun ComposeOrderConfirmationPresenter.onTopUpClick() = viewState.openTopUp()
internal fun ComposeOrderConfirmationPresenter.onCvv2Entered(requestId: Int, cvv: String) = onCvvEntered(requestId, cvv)
/**
 * The result of the phone check arrives as the card-selection event, with its flag passed on as
 * is.
 */
internal fun ComposeOrderConfirmationPresenter.onPhoneNumberValidated(isCardAdded: Boolean) = onCardSelected(isCardAdded)
internal fun ComposeOrderConfirmationPresenter.onPaymentSystemFlowResult(result: PaymentSystemView.FlowResult) = onFlowResult(result)

/** The client left the phone check; the order stays unconfirmed on this screen. */
internal fun ComposeOrderConfirmationPresenter.onPhoneNumberValidationCanceled() = Unit

// ---- presenter's names of the settings and of amounts ----

internal val ru.mibetec.model.compose_order.local.ComposeOrderSettings.etaAvailability
    get() = asapEtaAvailability

internal val ru.mibetec.model.compose_order.local.ComposeOrderSettings.paymentProvider
    get() = orderPaymentProvider

/** No amount counts as zero. */
internal fun java.math.BigDecimal?.isZero(): Boolean = this == null || signum() == 0
