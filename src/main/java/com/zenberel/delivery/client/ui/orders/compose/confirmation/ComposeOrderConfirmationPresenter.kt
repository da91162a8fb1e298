/*
 * Drives the confirmation step of order composition: it shows the calculated order as a list of
 * items, the total, the button label and the legal text, then submits the order and reports the
 * outcome to the view. On first attach it registers an API error handler and either loads the
 * calculation or uses the one the form already holds. Confirmation goes one of three ways: guests
 * get an SMS verification code, logged-in users paying with an OPENPAY card enter a CVV first, and
 * everyone else submits directly. After submission the order is either sent to an external payment
 * flow, with its state kept for onFlowResult, or finished at once through handleOrderSubmitted and
 * onOrderSubmitted. View calls made from Rx results run on the main thread.
 */
package com.zenberel.delivery.client.ui.orders.compose.confirmation

import android.text.Html
import android.text.Spannable
import backpayment.BackpaymentItem
import com.zenberel.delivery.client.api.tasks.SendCodeTask
import com.zenberel.delivery.client.model.phone_number_validation.PhoneNumberValidationProvider
import com.zenberel.delivery.client.payment_system_ui.PaymentSystemView
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderErrorFormatter
import com.zenberel.utils.UiUtils
import currency.CurrencyFormatProvider
import eta.EtaItem
import formtype.FormTypeDescriptionItem
import header.HeaderItem
import hyperlocal.HyperlocalItem
import io.reactivex.Single
import logging.logE
import payment.PaymentItem
import phoneformat.PhoneFormatUtils
import point.PointItem
import res.StringRes
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.error.ApiErrorType
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.network.global_error_handler.GlobalApiErrorHandlerContract
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.mvp.BaseMvpPresenter
import ru.mibetec.base.utils.SpanFormatter
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.OrderCreatedByGuestEvent
import ru.mibetec.model.analytics.events.OrderCreatedByNewClientEvent
import ru.mibetec.model.analytics.events.Trucks404OpenedEvent
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.bank_card.BankCardProvider
import ru.mibetec.model.bank_card.local.BankCard
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderForm.SubmitOrderException
import ru.mibetec.model.compose_order.local.ComposeOrderGenericError
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.compose_order_info.ComposeOrderInfoProvider
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.PaymentDetails
import ru.mibetec.model.region.Region2 as RegionsProvider
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.model.survey.SurveyProviderContract
import ru.mibetec.model.survey.local.Survey
import schedulers.AppSchedulers
import time.Clock

/**
 * All collaborators come in through the constructor. The presenter keeps only the three mutable
 * fields below and the login flag captured at construction.
 */
class ComposeOrderConfirmationPresenter(
    private val form: ComposeOrderForm,
    private val country: Country,
    private val appConfigProvider: AppConfigProvider2,
    private val firebaseConfigProvider: FirebaseConfigProviderContract,
    private val orderProvider: OrdersProvider,
    private val authProvider: AuthProviderContract,
    private val bankCardProvider: BankCardProvider,
    private val surveyProvider: SurveyProviderContract,
    private val phoneNumberValidationProvider: PhoneNumberValidationProvider,
    private val phoneFormatUtils: PhoneFormatUtils,
    private val errorFormatter: ComposeOrderErrorFormatter,
    private val strings: StringProvider,
    private val etaStringTransformer: SpanFormatter,
    private val dateFormatter: DateFormatter,
    private val clock: Clock,
    private val globalErrorHandler: GlobalApiErrorHandlerContract,
    private val currencyFormatProvider: CurrencyFormatProvider,
    private val regionsProvider: RegionsProvider,
    private val composeOrderInfoProvider: ComposeOrderInfoProvider
) : BaseMvpPresenter<ComposeOrderConfirmationView>() {

    /**
     * These three fields are set only in submitOrder, when the calculation carries payment data.
     * The Pending branch of onFlowResult dereferences order and calculation with !!, so it depends
     * on submitOrder having stored them before openPayment was called.
     */
    var calculation: ComposeOrderCalculation? = null
    var order: Order? = null
    var survey: Survey? = null

    /**
     * The login state is read once, at construction. handleOrderSubmitted and onSubmitClicked use
     * this snapshot, while other methods call authProvider.isLoggedIn() each time. A guest whose
     * client account is created during submission therefore still counts as not logged in for the
     * analytics in handleOrderSubmitted.
     */
    private val isLoggedIn = authProvider.isLoggedIn()

    /**
     * This handler reacts only to errors that contain a HYPERLOCAL_FORM_UNAVAILABLE item. It posts
     * setFormInvalid(false) through the main-thread scheduler, so the view call runs on the main
     * thread whatever thread reports the error. It returns NO_ACTION for every error, including
     * the hyperlocal one.
     */
    private val authErrorHandler = GlobalApiErrorHandlerContract.ErrorHandler { error ->
        if (error.apiErrors.any { it.type == ApiErrorType.HYPERLOCAL_FORM_UNAVAILABLE }) {
            // The view call is scheduled on the main thread instead of being made directly on the
            // reporting thread.
            AppSchedulers.mainThread().scheduleDirect { viewState.setFormInvalid(false) }
        }
        GlobalApiErrorHandlerContract.Action.NO_ACTION
    }

    /**
     * This method requires a non-null calculation with money info in the form, since both are
     * dereferenced with !!. The order lookup is turned into a Maybe so that success, error and
     * empty all reach onOrderLoaded. The form-opened event is therefore tracked once per call in
     * every outcome, with a null order on error or when the form has no order id.
     */
    private fun onCalculationLoaded() {
        form.getOrderId()?.let { orderId ->
            orderProvider.getOrder(orderId)
                    .toMaybe()
                    .subscribe(
                            { order ->
                                onOrderLoaded(order)
                            },
                            { throwable ->
                                logE(throwable) { "Failed to get order for form opening event" }
                                // A failed lookup still tracks the opening, just without an order
                                // status.
                                onOrderLoaded(null)
                            }, {
                        onOrderLoaded(null)
                    })
        } ?: onOrderLoaded(null)

        // The title is built from the item list that getStrings assembles.
        viewState.setTitle(getStrings())

        val currencyFormat = currencyFormatProvider.get()
        val calculation = form.getCalculation()
        // The !! calls fail fast if the calculation or its money info is absent.
        val moneyInfo = calculation!!.getMoneyInfo()
        viewState.setTotal(currencyFormat.format(moneyInfo!!.total).orEmpty())

        // The elvis operator binds tighter than &&, so the expression reads as guest AND (bank
        // card required, or false when there is no payment type).
        val showBankCardHint = !authProvider.isLoggedIn() && form.getPaymentTypeData().paymentType?.isBankCardRequired ?: false
        // The branches are checked in order, so the pay label wins even for an EDIT origin
        // whenever the bank-card hint applies.
        viewState.setButtonText(
                when {
                    showBankCardHint -> strings.getString(StringRes.compose_order_pay)
                    form.getOrigin() == ComposeOrderOrigin.EDIT -> strings.getString(StringRes.accept)
                    else -> strings.getString(StringRes.order_button)
                }
        )

        if (authProvider.isLoggedIn()) {
            viewState.hideEula()
        } else {
            // The legal text template gets the EULA and privacy-policy URLs from the app config.
            // The bank-card variant is used when the pay hint is shown.
            val html = strings.format(if (showBankCardHint) StringRes.compose_order_eula_pay else StringRes.compose_order_eula_new, mapOf("eula_url" to appConfigProvider.config.getEulaUrl(), "privacy_policy_url" to appConfigProvider.config.getPrivacyPolicyUrl()))
            val eula = Html.fromHtml(html)
            UiUtils.stripUnderlines(eula as Spannable)
            viewState.setEula(eula)
        }
    }

    /**
     * Builds the form-opened analytics event from the form and the optional loaded order. Surge is
     * sent as true only when the flag is present and true. The delivery fee is the amount of the
     * first payment detail whose slug is DELIVERY_FEE, converted to a float, and it is null when
     * no such detail exists.
     */
    fun onOrderLoaded(order: Order?) {
        form.getFormUpdater().trackFormOpened(
                form.getPaymentTypeData().orderFormType,
                order?.status,
                regionsProvider.getCurrentRegion().id,
                form.getCalculation()?.getMoneyInfo()?.isSurge == true,
                form.getCalculation()?.getMoneyInfo()?.surgeCoefficient,
                form.getCalculation()?.getMoneyInfo()?.paymentDetails
                        ?.firstOrNull { it.slug == PaymentDetails.Slug.DELIVERY_FEE }
                        ?.money?.amount?.toFloat(),
                form.getPaymentTypeData().getVehicleType(form.getPaymentTypeData().orderFormType),
                form.getPaymentTypeData().paymentType
        )
    }

    /**
     * Finishes a successful submission. It clears the submitting flag and starts a profile refresh
     * whose result is ignored apart from logging. It then refreshes the compose info and picks one
     * view outcome: an EDIT updates the stored order and only hides progress; a survey shows the
     * created order with the flag set to false and then the survey; any other case shows the
     * created order with the flag set to true.
     */
    private fun onOrderSubmitted(order: Order, survey: Survey?) {
        // The flag is cleared before any of the view branches run.
        form.setSubmitting(false)

        authProvider
                .fetchUserState()
                .subscribe(
                        { },
                        { logE { "Failed to update profile" } })

        composeOrderInfoProvider.refresh()

        when {
            form.getOrigin() == ComposeOrderOrigin.EDIT -> {
                orderProvider.updateOrder(order.id).subscribe(
                        { },
                        { logE(it) { "Failed to update order" } }
                )
                viewState.hideProgress()
            }
            survey != null -> {
                viewState.showOrderCreated(order, false)
                viewState.showSurvey(survey, order)
                viewState.hideProgress()
            }
            else -> {
                viewState.showOrderCreated(order, true)
                viewState.hideProgress()
            }
        }
    }

    /**
     * Sends the order-created analytics, derived mostly from the returned order and partly from
     * the form. For TRUCKS forms the vehicle type comes from getVehicleType(TRUCKS); for other
     * forms it is the selected vehicle type. Buyout and taking count only if at least one point
     * has a non-null, non-zero amount.
     */
    private fun handleOrderSubmitted(order: Order, isClientCreated: Boolean, isLoadingRequired: Boolean) {
        val orderId = order.id.toString()
        val paymentMethod = order.paymentMethod
        val vehicleType = if (form.getPaymentTypeData().orderFormType == OrderFormType.TRUCKS) {
            form.getPaymentTypeData().getVehicleType(OrderFormType.TRUCKS)
        } else {
            form.getPaymentTypeData().getSelectedVehicleType()
        }
        val paymentType = PaymentType.fromPaymentMethod(paymentMethod)
        val isContactless = order.isContactless
        val isDoorToDoor = order.isDoorToDoor
        val isThermobagRequired = order.isThermobagRequired
        val isReturnRequired = order.isReturnRequired
        val hasInsurance = !order.insuranceAmount.isZero()
        val isOptionSelected = form.getPaymentTypeData().isOptionSelected()
        val hasBuyout = order.points.any { it.buyoutAmount != null && !it.buyoutAmount.isZero() }
        val hasTaking = order.points.any { it.takingAmount != null && !it.takingAmount.isZero() }

        form.getFormUpdater().trackOrderCreated(
                orderId,
                vehicleType,
                paymentType,
                isContactless,
                isDoorToDoor,
                hasInsurance,
                isThermobagRequired,
                isReturnRequired,
                order.formType,
                hasBuyout,
                hasTaking,
                order.points.map { it.address },
                order.points.map { it.id },
                isOptionSelected,
                order.total.amount,
                country.currencyCode
        )

        // The loading-specific event is sent only when the calculation reports that loading may be
        // required.
        if (isLoadingRequired) {
            form.getFormUpdater().trackLoadingOrderCreated(
                    orderId,
                    isLoggedIn,
                    vehicleType,
                    paymentType,
                    isContactless,
                    isDoorToDoor,
                    hasInsurance,
                    isThermobagRequired,
                    isReturnRequired,
                    order.formType,
                    order.points.any { !it.buyoutAmount.isZero() },
                    order.points.any { !it.takingAmount.isZero() },
                    order.points.map { it.address },
                    isOptionSelected,
                    order.total.amount,
                    country.currencyCode
            )
        }

        // Guest-only events: a client created during submission is tracked as a new client,
        // otherwise as a guest.
        if (!isLoggedIn) {
            if (isClientCreated) {
                Analytics.track(OrderCreatedByNewClientEvent)
            } else {
                Analytics.track(OrderCreatedByGuestEvent)
            }
        }
    }

    private fun sendVerificationCode() {
        // If the phone cannot be formatted, an empty string is passed on instead of null.
        val phone = phoneFormatUtils.format(form.getPaymentTypeData().clientPhone) ?: ""
        // The loading indicator is shown on subscribe and hidden in doFinally, so it is cleared
        // after both success and failure.
        val validationRequest = phoneNumberValidationProvider.validate(phone, SendCodeTask.SmsRequestContext.CREATE_ORDER)
                .observeOn(AppSchedulers.mainThread())
                .doOnSubscribe {
                    viewState.showLoading()
                }
                .doFinally {
                    viewState.hideLoadingIndicator()
                }
        val disposable = validationRequest.subscribe(
                {
                    // The SMS input also receives whether the chosen payment type needs a bank
                    // card. A payment type that is null or does not need a card gives false.
                    viewState.showSmsCodeInput(phone, form.getPaymentTypeData().paymentType?.isBankCardRequired == true)
                },
                { error ->
                    val e = error as? ApiException
                    // API errors are mapped to messages by code and joined with the default ", "
                    // separator. Errors that are not an ApiException show the generic
                    // unknown-error text.
                    viewState.showError(
                            e?.apiErrors?.map { strings.getErrorMessage(it.code) }?.joinToString()
                                    ?: strings.getString(StringRes.unknown_error)
                    )
                }
        )
        addDisposable(disposable)
    }

    /**
     * Runs the full submission chain. form.submit() comes first. If a client was created, the
     * profile is then reloaded and any of its errors are swallowed, so the original calculation
     * always goes on. Next, NEW and CLONE orders query a required survey when both the remote flag
     * and the server config allow it, and a failed query counts as no survey. Results are
     * delivered on the main thread.
     */
    private fun submitOrder() {
        // For a logged-in user, any client phone held in the form is cleared before submitting.
        if (authProvider.isLoggedIn() && form.getPaymentTypeData().clientPhone != null) {
            form.setClientPhone(null)
        }
        val disposable = form.submit()
                .flatMap { calculation ->
                    if (calculation.isClientCreated()) {
                        // The client was created during submission, so the profile is reloaded first
                        authProvider.fetchUserState().doOnSuccess {
                            // The phone is cleared again only when the reloaded profile has a
                            // user.
                            if (it.value != null && form.getPaymentTypeData().clientPhone != null) {
                                form.setClientPhone(null)
                            }
                        }.ignoreElement().onErrorComplete().andThen(Single.just(calculation))
                    } else {
                        Single.just(calculation)
                    }
                }.flatMap { calculation ->
                    val isNewOrder = form.getOrigin() == ComposeOrderOrigin.NEW || form.getOrigin() == ComposeOrderOrigin.CLONE
                    // Both switches must be on; if either is off, no survey is requested.
                    val isSurveyEnabled = firebaseConfigProvider.isSurveyEnabled() && appConfigProvider.serverConfig.showSurvey()
                    if (isNewOrder && isSurveyEnabled) {
                        surveyProvider.queryRequiredSurvey().map { calculation to it.value }.onErrorReturn { calculation to null }
                    } else {
                        Single.just<Pair<ComposeOrderCalculation, Survey?>>(calculation to null)
                    }
                }
                .observeOn(AppSchedulers.mainThread())
                .doOnSubscribe {
                    viewState.showLoading()
                }
                .doFinally {
                    viewState.hideLoadingIndicator()
                }
                .subscribe(
                        {
                            val (calculation, survey) = it
                            // The !! assumes every successful submission carries an order.
                            val orderId = calculation.getOrder()!!

                            val paymentData = calculation.getPaymentData()
                            // With payment data, the order, calculation and survey are stored for
                            // onFlowResult, and the payment flow takes over. Without it, the
                            // analytics and the created screen follow at once.
                            if (paymentData != null) {
                                order = orderId
                                this@ComposeOrderConfirmationPresenter.calculation = calculation
                                this@ComposeOrderConfirmationPresenter.survey = survey

                                viewState.openPayment(orderId.id, paymentData)
                            } else {
                                handleOrderSubmitted(orderId, calculation.isClientCreated(), calculation.isPossiblyLoadingRequired())
                                onOrderSubmitted(orderId, survey)
                            }
                        },
                        { error ->
                            val calculation = (error as SubmitOrderException).calculation
                            // A missing calculation means the failure has no calculation errors
                            // attached, so the underlying cause is formatted instead.
                            if (calculation == null) {
                                viewState.showSubmitError(errorFormatter.format(error.cause))
                            } else if (calculation.getErrors().any { it.code == ComposeOrderGenericError.Code.INVALID_PARAMETERS }) {
                                viewState.showError(strings.getString(StringRes.compose_order_invalid_parameters))
                                viewState.setFormInvalid(true)
                            } else if (calculation.getErrors().any { it.code == ComposeOrderGenericError.Code.TRUCK_VEHICLE_TYPE_UNAVAILABLE }) {
                                Analytics.track(Trucks404OpenedEvent())
                                viewState.showTruckError(strings.getString(StringRes.error_card_not_loaded))
                            } else if (calculation.getErrors().any { it.code == ComposeOrderGenericError.Code.NUMBER_OF_DAYS_WITH_DEBT_EXCEEDED }) {
                                viewState.showDebtError()
                            } else {
                                viewState.showSubmitError(errorFormatter.formatCalculationErrors(calculation))
                            }

                        }
                )

        addDisposable(disposable)
    }

    /**
     * Builds the confirmation list in this order: one form-type block, the payment item, the
     * pickup header and point, the delivery header, and the remaining points. It requires a
     * calculation with an order, a non-null payment type and at least one point. A form type not
     * listed below throws IllegalStateException.
     */
    private fun getStrings(): List<Any> {
        val formType = form.getPaymentTypeData().orderFormType
        val calculation = form.getCalculation()!!
        val order = calculation.getOrder()!!
        val items = ArrayList<Any>()

        when (form.getPaymentTypeData().orderFormType) {
            OrderFormType.ASAP -> {
                // For ASAP, the ETA item is shown unless ETA is disabled in the settings. When ETA
                // is disabled, the description item is added only if its text is not blank.
                if (form.getSettings().etaAvailability == ComposeOrderSettings.EtaAvailability.DISABLED) {
                    if (strings.getString(StringRes.compose_order_asap_description).isNotBlank()) {
                        items.add(FormTypeDescriptionItem(formType, strings))
                    }
                } else {
                    items.add(EtaItem(order, strings, dateFormatter, etaStringTransformer, clock))
                }
            }
            OrderFormType.SAME_DAY -> {
                if (strings.getString(StringRes.compose_order_same_day_description).isNotBlank()) {
                    items.add(FormTypeDescriptionItem(formType, strings))
                }
                // The backpayment item needs both a non-zero amount and non-blank details. A null
                // amount gives null == false, which is false, so nothing is added.
                if (calculation.getMoneyInfo()?.backpaymentAmount?.isZero() == false) {
                    if (!order.backpaymentDetails.isNullOrBlank()) {
                        items.add(BackpaymentItem(order, strings))
                    }
                }
            }
            OrderFormType.STANDARD, OrderFormType.TRUCKS -> {
                if (strings.getString(StringRes.compose_order_standard_description).isNotBlank()) {
                    items.add(FormTypeDescriptionItem(formType, strings))
                }
            }
            OrderFormType.HYPERLOCAL -> {
                items.add(HyperlocalItem(strings, order, etaStringTransformer))
            }
            else -> throw IllegalStateException("Invalid form type")
        }

        // The card is looked up by the form's bankCardId and may be null when no card matches.
        items.add(
                PaymentItem(
                        order,
                        form.getPaymentTypeData().orderFormType,
                        form.getPaymentTypeData().getSelectedVehicleType(),
                        strings,
                        currencyFormatProvider,
                        form.getPaymentTypeData().paymentType!!,
                        bankCardProvider.getCards().firstOrNull { it.id == form.getPaymentTypeData().bankCardId },
                        form.getSettings().paymentProvider
                )
        )

        items.add(HeaderItem(strings.getString(StringRes.compose_order_pickup_header)))
        // The pickup point is points[0] and always gets index 0.
        items.add(PointItem(order.points[0], order, form.getPaymentTypeData().orderFormType, 0, phoneFormatUtils, strings, currencyFormatProvider))
        // Worked example for the loop below: with 3 points, subList(1, 3) yields points 1 and 2 at
        // loop indices 0 and 1. They become numbers 1 and 2, and the divider flag index < 1 is
        // true for the first and false for the last.
        items.add(HeaderItem(strings.getString(StringRes.compose_order_delivery_header)))

        // Delivery points are numbered from 1; the last one has no divider
        order.points.subList(1, order.points.size).forEachIndexed { index, point ->
            items.add(PointItem(point, order, form.getPaymentTypeData().orderFormType, index + 1, phoneFormatUtils, strings, currencyFormatProvider, index < order.points.size - 2))
        }

        return items
    }

    /**
     * Fetches the calculation when the form has none yet. On success the screen is populated; on
     * error the form is marked invalid with false instead.
     */
    private fun loadCalculation() {
        val disposable = form.getCalculationSingle()
                .observeOn(AppSchedulers.mainThread())
                .doOnSubscribe { viewState.showCalculationLoading() }
                .doFinally { viewState.hideCalculationLoading() }
                .subscribe({ onCalculationLoaded() }) { viewState.setFormInvalid(false) }
        addDisposable(disposable)
    }

    fun onCloseClicked() {
        viewState.setFormInvalid(false)
    }

    /**
     * Pays with the card and CVV, then submits. On success the loading indicator stays up because
     * submitOrder shows and hides its own. On failure it is hidden here and a generic error is
     * shown.
     */
    fun onCvvEntered(cardId: Int, cvv: String) {
        val disposable = bankCardProvider.pay(cardId, cvv)
                .observeOn(AppSchedulers.mainThread())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({ submitOrder() },
                        {
                            viewState.hideLoadingIndicator()
                            viewState.showError(strings.getString(StringRes.unknown_error))
                        })
        addDisposable(disposable)
    }

    /**
     * When isAutorization is true, the last card in the provider's list becomes the payment card.
     * last() throws NoSuchElementException if the list is empty.
     */
    fun onCardSelected(isAutorization: Boolean) {
        if (isAutorization) {
            val card = bankCardProvider.getCards().last()
            form.setPaymentTypeId(card.id)
        }
        submitOrder()
    }

    /**
     * This uses the login snapshot taken at construction. Only guests get setFormInvalid(true);
     * for logged-in users the call does nothing.
     */
    fun onSubmitClicked() {
        if (!isLoggedIn) {
            viewState.setFormInvalid(true)
        }
    }

    /**
     * Tracks the click, then routes it. Guests go to SMS verification. Logged-in users with a
     * card-requiring payment type need the selected bankCardId to be among the provider's cards,
     * or !! throws. OPENPAY cards stop here to ask for a CVV, and submission continues later in
     * onCvvEntered.
     */
    fun onConfirmClicked() {
        form.getFormUpdater().trackSubmitClicked()
        if (!authProvider.isLoggedIn()) {
            sendVerificationCode()
        } else {
            if (authProvider.isLoggedIn() && form.getPaymentTypeData().paymentType?.isBankCardRequired == true) {
                val card = bankCardProvider.getCards().firstOrNull { it.id == form.getPaymentTypeData().bankCardId }!!
                if (card.provider == BankCard.Provider.OPENPAY) {
                    viewState.showCvvInput(card.id, card.mask)
                    return
                }
            }
            submitOrder()
        }
    }

    fun onHelpClicked() {
        viewState.openHelp()
    }

    /**
     * Handles the external payment result. Success and Failure only mark the form with false, and
     * Failure also shows an error; neither runs the submission analytics. Pending finishes the
     * order from the state stored in submitOrder, exactly as a submission without payment data
     * would.
     */
    fun onFlowResult(flowResult: PaymentSystemView.FlowResult) {
        when (flowResult) {
            is PaymentSystemView.FlowResult.Success ->
                viewState.setFormInvalid(false)
            is PaymentSystemView.FlowResult.Failure -> {
                viewState.showError(strings.getString(StringRes.payment_failed_text))
                viewState.setFormInvalid(false)
            }
            is PaymentSystemView.FlowResult.Pending -> {
                val order = this.order!!
                val calculation = this.calculation!!
                viewState.showInfo(strings.getString(StringRes.payment_pending_text))
                handleOrderSubmitted(order, calculation.isClientCreated(), calculation.isPossiblyLoadingRequired())
                onOrderSubmitted(order, survey)
            }
        }
    }

    /**
     * The title, link and body of the payment terms all come from string resources.
     */
    fun onTermsClicked() {
        val title = strings.getString(StringRes.compose_order_pay_terms)
        val eulaUrl = strings.getString(StringRes.compose_order_pay_terms_link)
        val text = strings.getString(StringRes.compose_order_pay_terms_text)

        viewState.showTerms(title, eulaUrl, text)
    }

    /**
     * Unregisters the handler that onFirstViewAttach registered, so it does not outlive the
     * presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        globalErrorHandler.unregister(authErrorHandler)
    }

    /**
     * The handler is registered before any loading starts, so hyperlocal errors raised while the
     * calculation loads are already caught.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        globalErrorHandler.register(authErrorHandler)

        if (form.getCalculation() == null) {
            loadCalculation()
        } else {
            onCalculationLoaded()
        }

    }

    /**
     * The three labels come straight from the app's R.string resources rather than from StringRes.
     */
    fun onPdfOpenFailed() {
        viewState.showPdfViewersError(
                strings.getString(com.zenberel.delivery.client.R.string.compose_confirm_pdf_viewer_missing),
                strings.getString(com.zenberel.delivery.client.R.string.compose_confirm_pdf_viewer_search),
                strings.getString(com.zenberel.delivery.client.R.string.compose_confirm_cancel)
        )
    }

    /**
     * The suffix check is case-sensitive and ignores query strings. For example, "terms.PDF" or
     * "terms.pdf?v=1" goes to openUrl, not openPdf.
     */
    fun onUrlClicked(url: String) {
        if (url.endsWith(".pdf")) {
            viewState.openPdf(url)
        } else {
            viewState.openUrl(url)
        }
    }

}
