/*
 * Presenter for the order-composition screen. It takes the shared form from formReferenceHolder,
 * loading it first if needed, then subscribes to the form's data, calculation and
 * calculation-status streams and rebuilds the list of ComposeOrderBlock items each time they emit.
 * buildBlocks chooses one of five per-form-type builders; a tariff marked STUB replaces the whole
 * form with one unavailable block and hides price and submit. Submitting runs a fresh calculation
 * and then opens confirmation, scrolls to the first block with an error, or shows a hint. Stream
 * results are moved to the main thread before they touch the mutable fields the builders read. The
 * form must be loaded before anything that reads `form` runs.
 */
package com.zenberel.delivery.client.ui.orders.compose

import com.borzodelivery.base.jsonstorage.JsonStorage
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import currency.CurrencyFormatProvider
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.mibetec.base.utils.Disposable
import java.math.BigDecimal
import logging.Logger
import org.joda.time.Duration
import app.resources.ColorIds
import app.resources.StringIds
import ru.mibetec.base.model.money.Money
import ru.mibetec.base.model.network.error.ApiErrorType
import ru.mibetec.base.model.network.global_error_handler.GlobalApiErrorHandlerContract
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.mvp.BaseMvpPresenter
import ru.mibetec.base.utils.DelayedProgressSingleTransformer
import ru.mibetec.base.utils.ErrorReporter
import ru.mibetec.base.utils.ignore
import ru.mibetec.base.utils.toMoney
import ru.mibetec.client.model.auth.AuthProviderContract
import com.zenberel.delivery.client.api.ParameterError
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.model.analytics.systems.mibetec.AnalyticsProvider
import ru.mibetec.model.appconfig.server.local.MoneyOperation
import ru.mibetec.model.compose_order.ComposeOrder
import ru.mibetec.model.compose_order.local.CalculationRequestStatus
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderMoneyInfo
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.compose_order.local.ComposeOrderParameterError
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.compose_order.remote.AddressParameter
import ru.mibetec.model.compose_order.remote.OrderParameter
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import ru.mibetec.model.tariff_details.TariffDetailsProvider
import ru.mibetec.model.tariff_details.local.TariffDetails
import com.zenberel.delivery.client.model.VehicleTag
import ru.mibetec.model.volume_discount.VolumeDiscountShownState
import schedulers.AppSchedulers
import ru.mibetec.base.strings.StringProvider
import surge.SurgePricingProvider
import templates.ApiTemplateFormatter

/**
 * Constructor arguments starting with "initial" are applied once, in onFormLoaded, on top of
 * whatever the loaded form already holds. origin chooses the toolbar texts and whether completed
 * addresses are shown read-only.
 */
class ComposeOrderRootPresenter(
    private val origin: ComposeOrderOrigin,
    private val composeOrderProvider: ComposeOrder,
    private val surgePricingProvider: SurgePricingProvider,
    private val authProvider: AuthProviderContract,
    private val mibetecAnalyticsProvider: AnalyticsProvider,
    private val formReferenceHolder: ComposeOrderFormSharedReferenceHolder,
    private val errorFormatter: ComposeOrderErrorFormatter,
    private val strings: StringProvider,
    private val globalErrorHandler: GlobalApiErrorHandlerContract,
    private val initialOrderFormType: OrderFormType?,
    private val initialVehicleTypeId: Long?,
    private val initialPromocode: String?,
    private val currencyFormatProvider: CurrencyFormatProvider,
    private val orderProvider: OrdersProvider,
    private val volumeDiscountFormDisplayControl: VolumeDiscountShownState,
    private val tariffDetailsProvider: TariffDetailsProvider,
    private val storage: JsonStorage,
    private val firebaseConfigProvider: FirebaseConfigProviderContract,
    private val apiTemplateFormatter: ApiTemplateFormatter,
) : BaseMvpPresenter<ComposeOrderView>() {

    companion object {
        /**
         * Storage key for a boolean that gates the form selector in onFirstViewAttach. It is read
         * with a default of true, so the selector is allowed until a false value is stored; this
         * class never writes the key.
         */
        private const val DISPLAYED_FORM_SELECTOR_KEY = "key-displayed-form-selector"
    }

    /**
     * Set to true when the submit calculation is subscribed and back to false in its doFinally.
     * While it is true, the builders skip enableSubmitButton, so a rebuild during submission
     * leaves the button in its loading state.
     */
    private var isSubmitting: Boolean = false
    /**
     * onFormShown sets this to true and onFormHidden sets it to false. onFormVisible shows the
     * collapsed state when it is true and the expanded state with the price animation otherwise.
     */
    private var isHidden: Boolean = false
    /**
     * Raised and lowered through the callbacks given to DelayedProgressSingleTransformer in
     * subscribeToFormCalculation. A calculation update rebuilds the blocks only while it is zero.
     */
    private var pendingCalculationCount = 0
    /**
     * Only apiErrorHandler assigns this, and only to STUB. Nothing here resets it, so once it is
     * set the HYPERLOCAL branch of buildBlocks shows the unavailable block for the rest of this
     * presenter's life.
     */
    private var hyperlocalAvailability: TariffDetails.Availability? = null
    /**
     * Holds the latest surge-pricing subscription. It is disposed before being replaced, so at
     * most one check is active at a time.
     */
    private var priceAnimationDisposable: Disposable? = null
    /**
     * Read from the holder on every access instead of being cached, so the getter sees the form
     * that loadForm put into the holder.
     */
    private val form: ComposeOrderForm get() = formReferenceHolder.form

    // Switches the hyperlocal form to the stub state when the server reports it unavailable
    private val apiErrorHandler = GlobalApiErrorHandlerContract.ErrorHandler { error ->
        if (error.apiErrors.any { it.type == ApiErrorType.HYPERLOCAL_FORM_UNAVAILABLE }) {
            // buildBlocks reads this flag in its HYPERLOCAL branch. Setting it alone changes
            // nothing until the blocks are rebuilt.
            hyperlocalAvailability = TariffDetails.Availability.STUB
            // The rebuild is posted to the main thread, because updateBlocks calls the view and
            // reads presenter state that is otherwise touched only on that thread.
            AppSchedulers.mainThread().scheduleDirect { updateBlocks() }
        }
        // The result is NO_ACTION whether or not a matching error was found. The handler only
        // updates local state.
        GlobalApiErrorHandlerContract.Action.NO_ACTION
    }

    /**
     * Undoes the addHandler call in onFirstViewAttach, so the global handler keeps no reference to
     * this presenter after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        globalErrorHandler.removeHandler(apiErrorHandler)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The handler is registered before the form is loaded or calculated, so it is in place
        // before any of this screen's requests start.
        globalErrorHandler.addHandler(apiErrorHandler)

        // A form the holder already loaded is reused as is. In that case the form-opened analytics
        // that loadForm sends are not sent.
        if (formReferenceHolder.isFormLoaded) {
            onFormLoaded()
        } else {
            loadForm()
        }

        // The volume-discount info is shown at most once per shouldShowOnForm decision, because
        // the shown state is recorded right after it is displayed.
        if (volumeDiscountFormDisplayControl.shouldShowOnForm()) {
            viewState.showVolumeDiscountInfo()
            volumeDiscountFormDisplayControl.markShownOnForm()
        }

        // The form selector is offered only when the tariffs pass checkEnabledTariffs, the stored
        // flag is not false, remote config asks for the product selector, and the
        // available-services page is off. Errors from the tariff request are swallowed by the
        // empty handler, so the selector simply stays hidden.
        val tariffDetailsSubscription = tariffDetailsProvider.getTariffDetails()
            .observeOn(AppSchedulers.mainThread())
            .subscribe({ tariffDetailsList ->
                if (checkEnabledTariffs(tariffDetailsList) &&
                    storage.getBoolean(DISPLAYED_FORM_SELECTOR_KEY, true) &&
                    firebaseConfigProvider.shouldShowProductSelectScreen &&
                    !firebaseConfigProvider.isAvailableServicesPageEnabled
                ) {
                    viewState.showFormSelector()
                }
            }, { })

        disposeOnDestroy(tariffDetailsSubscription)
    }

    /**
     * True when an ASAP tariff exists together with at least one SAME_DAY or TRUCKS tariff. For
     * example, tariffs for ASAP and TRUCKS give true, ASAP alone gives false, and SAME_DAY with
     * TRUCKS but no ASAP gives false. Duplicate entries of the same type change nothing.
     */
    private fun checkEnabledTariffs(tariffDetailsList: List<TariffDetails>): Boolean {
        val isActiveAsap = tariffDetailsList.any { it.formType == OrderFormType.ASAP }
        val isActiveDestination = tariffDetailsList.any { it.formType == OrderFormType.SAME_DAY }
        val isActiveTrucks = tariffDetailsList.any { it.formType == OrderFormType.TRUCKS }
        return isActiveAsap && (isActiveDestination || isActiveTrucks)
    }

    /**
     * Does nothing until the form is loaded, so the hint cannot appear over the loading state.
     */
    fun showPriceHint() {
        if (formReferenceHolder.isFormLoaded) {
            viewState.showPriceHint()
        }
    }

    /**
     * Along with hiding the hint, the price is made unclickable. onFormVisible and
     * onPriceDisplayAnimationComplete are the calls that make it clickable again.
     */
    fun hidePriceHint() {
        if (formReferenceHolder.isFormLoaded) {
            viewState.hidePriceHint()
            viewState.setPriceClickable(false)
        }
    }

    /**
     * Prepares the loaded form and starts the streams. Everything runs inside one try, so an
     * exception from any step, including a block builder, ends in onFormLoadingError. In that case
     * the draft is deleted and the screen offers only cancel.
     */
    private fun onFormLoaded() {
        try {
            // This uses the constructor's origin, while the steps below check form.origin. The
            // toolbar, draft button and submit texts depend only on whether this screen is editing
            // an order.
            when (origin) {
                ComposeOrderOrigin.EDIT -> {
                    viewState.setToolbarTitle(strings.getString(StringIds.editOrderTitle))
                    viewState.hideSaveDraftButton()
                    viewState.setSubmitButtonText(strings.getString(StringIds.editOrderSubmitButton))
                }

                else -> {
                    viewState.setToolbarTitle(strings.getString(StringIds.newOrderTitle))
                    viewState.showSaveDraftButton()
                    viewState.setSaveDraftButtonText(strings.getString(StringIds.saveDraftButton))
                    viewState.setSubmitButtonText(strings.getString(StringIds.newOrderSubmitButton))
                }
            }

            // Invalid addresses and intervals are reset before the first render, so the initial
            // blocks never show stale values.
            clearInvalidParameters()

            if (form.origin != ComposeOrderOrigin.EDIT) {
                // Buyout limits are enforced only for new orders. When the form has no calculation
                // yet, updateAvailableBuyout returns without changes.
                updateAvailableBuyout()
            }

            if (initialOrderFormType != null) {
                // An explicitly requested form type replaces the one stored in the form.
                form.setFormType(initialOrderFormType)
            }

            if (initialVehicleTypeId != null) {
                // Each vehicle type that has a non-empty list of subtypes contributes only those
                // subtypes; any other type contributes itself. For example, types A with subtypes
                // [A1, A2] and B with none flatten to [A1, A2, B], so the id of A itself never
                // matches. An id that is not found leaves the vehicle unchanged.
                form.settings.vehicleTypes
                    .flatMap { it.subtypes?.takeIf { list -> list.isNotEmpty() } ?: listOf(it) }
                    .firstOrNull { it.id == initialVehicleTypeId }
                    ?.let { form.setVehicleType(it) }
            }

            // onErrorResumeNext passes the same error on, so a failed code lands in the error
            // callback, which scrolls the user to the PromoCode block. A successful code shows the
            // applied message.
            if (initialPromocode != null) {
                form
                    .applyPromoCode(initialPromocode)
                    .onErrorResumeNext { error -> Completable.error(error) }
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe({ viewState.showMessage(strings.getString(StringIds.promoCodeAppliedMessage)) }) {
                        viewState.scrollToBlock(ComposeOrderBlock.PromoCode)
                    }
                    .ignore()
            }

            // The first render comes before the subscriptions, so the view shows blocks for the
            // current data even before any stream emits.
            updateBlocks()
            subscribeToFormData()
            subscribeToFormCalculation()
        } catch (ex: Throwable) {
            onFormLoadingError(ex)
        }
    }

    /**
     * Loads the form into the shared holder. Loading progress is shown when the request is
     * subscribed and hidden in doFinally, so it is hidden after both success and failure.
     */
    private fun loadForm() {
        val subscription = formReferenceHolder
            .loadForm()
            .observeOn(AppSchedulers.mainThread())
            .doOnSubscribe {
                viewState.showLoadingProgress()
            }
            .doFinally {
                viewState.hideLoadingProgress()
            }
            .subscribe({
                onFormLoaded()

                // The elvis branch runs only when editedOrder is null, because the let returns the
                // non-null Disposable from subscribe. For an edited order, each of the three
                // outcomes (order found, error, or empty) reports the form as opened, with a null
                // order when it could not be fetched.
                form
                    .editedOrder
                    ?.let { editedOrder ->
                        orderProvider
                            .getOrder(editedOrder.id)
                            .toMaybe()
                            .subscribe(
                                { order -> form.analytics.trackFormOpened(form.data.formType, order) },
                                { form.analytics.trackFormOpened(form.data.formType, null) },
                                { form.analytics.trackFormOpened(form.data.formType, null) },
                            )
                    } ?: form
                    .analytics
                    .trackFormOpened(form.data.formType, null)
            }, {
                onFormLoadingError(it)
            })

        disposeOnDestroy(subscription)
    }

    /**
     * Logs and reports the failure, deletes the stored form for this origin and edited order so a
     * broken draft is not loaded again, and lets the view offer only cancel.
     */
    private fun onFormLoadingError(ex: Throwable) {
        Logger.error(ex) { "Compose form loading error" }
        ErrorReporter.recordError(Exception("Failed to open compose form", ex))

        composeOrderProvider
            .deleteForm(form.origin, form.editedOrder)
            .subscribe()
            .ignore()

        viewState.showCancel()
    }

    /**
     * This only updates the form and analytics; the blocks are rebuilt through the form's update
     * streams, not by a call here.
     */
    fun selectFormType(formType: OrderFormType) {
        form.setFormType(formType)
        form.analytics.trackFormTypeSelected(formType)
    }

    /**
     * Does nothing before the form has loaded.
     */
    fun clearCalculation() {
        if (formReferenceHolder.isFormLoaded) {
            form.clearCalculation()
        }
    }

    /**
     * Uses the last stored calculation. Nothing happens when there is none or when no block has an
     * error, and unlike submit no hint is shown in that case.
     */
    fun showCalculatedBlock() {
        val calculationResult = form.calculation
        val firstErroneousBlock = calculationResult?.let { findFirstErroneousBlock(it) }

        if (firstErroneousBlock != null) {
            viewState.scrollToBlock(firstErroneousBlock)
        }
    }

    /**
     * The price becomes clickable again here, after hidePriceHint made it unclickable.
     */
    fun onFormVisible() {
        viewState.setPriceClickable(true)

        if (isHidden) {
            viewState.showCollapsedState()
        } else {
            viewState.showExpandedState()
            viewState.startPriceAnimation()
        }
    }

    fun hideFormLoading() {
        viewState.showCollapsedState()
    }

    /**
     * isInsuranceEnabled is true only when surge pricing is enabled and the last calculation
     * applied it. Without that, the price simply becomes clickable. Otherwise the provider decides
     * whether to show the surge message, and it is told the message was shown before the view
     * displays it.
     */
    fun onPriceDisplayAnimationComplete() {
        if (!isInsuranceEnabled()) {
            viewState.setPriceClickable(true)
            return
        }

        priceAnimationDisposable?.dispose()
        priceAnimationDisposable =
            surgePricingProvider
                .shouldShowSurgePricingInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { show ->
                    if (show) {
                        surgePricingProvider.onSurgePricingInfoShown()
                        viewState.showSurgePricingInfo(strings.getString(StringIds.surgePricingMessage))
                    }
                }
    }

    fun onCloseRequested() {
        viewState.showCloseConfirmation()
    }

    /**
     * The view is emptied first so no block points at data being cleared. The draft is saved after
     * clear and before restoreDefaults, so the stored draft is the cleared form without defaults.
     * The final rebuild shows the restored defaults.
     */
    fun clearOrderForm() {
        form.analytics.trackFormCleared()
        viewState.showBlocks(emptyList())
        form.clear()
        saveFormDraft()
        form.restoreDefaults()
        updateBlocks()
    }

    /**
     * Fire-and-forget save; its completion and errors are not observed here.
     */
    private fun saveFormDraft() {
        composeOrderProvider
            .saveForm(form)
            .subscribe()
            .ignore()
    }

    /**
     * Draft changes made before the form loads are not saved.
     */
    fun onFormDraftChanged() {
        if (formReferenceHolder.isFormLoaded) {
            saveFormDraft()
        }
    }

    /**
     * Marks the submit attempt, reports the click, then runs a fresh calculation with the form
     * locked. The addresses' external ids go to analytics as numbers, and any id that does not
     * parse becomes null; for example, "42" gives 42 and "a7" gives null.
     */
    fun onSubmitOrderClicked() {
        form.markSubmitAttempted()

        form
            .analytics
            .trackSubmitClicked(
                form.data.formType,
                form
                    .data
                    .addresses
                    .map { it.addressText },
                form
                    .data
                    .addresses
                    .map { address ->
                        address.externalId?.toLongOrNull()
                    },
                form.data.callBeforeDelivery != null,
            )

        // The builders add the ClientPhone block only for guests, so an authorized user cannot see
        // or edit a phone still stored in the form. It is cleared before the calculation is sent.
        if (authProvider.isAuthorized() && form.data.clientPhone != null) {
            form.setClientPhone(null)
        }

        // Every step of this chain runs on the main thread after observeOn, including
        // doOnSubscribe and doFinally. That keeps isSubmitting consistent with the block rebuilds
        // that read it.
        val subscription = form
            .calculate()
            .observeOn(AppSchedulers.mainThread())
            .doOnSubscribe {
                isSubmitting = true
                viewState.showSubmitLoading()
                viewState.lockForm()
            }.doFinally {
                isSubmitting = false
                viewState.hideSubmitLoading()
                viewState.unlockForm()
            }.subscribe(
                { calculation ->
                    val ignoredErrors =
                        if (!authProvider.isAuthorized()) {
                            // Guests have no saved cards, so the three BANK_CARD_ID errors are
                            // ignored for them. A guest calculation whose only error is
                            // BANK_CARD_ID REQUIRED therefore still opens confirmation.
                            listOf(
                                ComposeOrderParameterError(OrderParameter.BANK_CARD_ID, ParameterError.REQUIRED),
                                ComposeOrderParameterError(OrderParameter.BANK_CARD_ID, ParameterError.NOT_NULLABLE),
                                ComposeOrderParameterError(OrderParameter.BANK_CARD_ID, ParameterError.INVALID_BANK_CARD),
                            )
                        } else {
                            emptyList()
                        }
                    if (calculation.isValidIgnoring(ignoredErrors)) {
                        viewState.openOrderConfirmation()
                    } else {
                        // When the errors belong to no visible block, for example an error on a
                        // parameter that no block lists, a hint describes them instead.
                        val firstErroneousBlock = findFirstErroneousBlock(calculation)

                        if (firstErroneousBlock != null) {
                            viewState.scrollToBlock(firstErroneousBlock)
                        } else {
                            viewState.showHint(errorFormatter.formatCalculationErrors(calculation))
                        }
                    }
                },
                { error ->
                    viewState.showHint(errorFormatter.formatError(error))
                },
            )

        // Tied to the presenter's lifetime, so a submit still in flight is cancelled when the
        // presenter is destroyed.
        disposeOnDestroy(subscription)
    }

    fun clearSurgePricing() {
        surgePricingProvider.clear()
    }

    /**
     * onFormHidden sets isHidden to false, and onFormShown sets it to true.
     */
    fun onFormHidden() {
        isHidden = false
        viewState.showBottomPanel()
        viewState.restorePriceState()
    }

    fun onFormShown() {
        isHidden = true
        viewState.hideBottomPanel()
    }

    fun hideKeyboard() {
        viewState.hideKeyboard()
    }

    /**
     * Any change to the form's data rebuilds the whole block list on the main thread.
     */
    private fun subscribeToFormData() {
        val subscription = form
            .dataUpdates
            .observeOn(AppSchedulers.mainThread())
            .subscribe {
                updateBlocks()
            }

        disposeOnDestroy(subscription)
    }

    /**
     * Sets up three subscriptions: calculation results, progress tracking for running
     * calculations, and an initial calculation request.
     */
    private fun subscribeToFormCalculation() {
        val calculationSubscription = form
            .calculationUpdates
            .observeOn(AppSchedulers.mainThread())
            .subscribe { calculation ->
                if (pendingCalculationCount == 0) {
                    updateBlocks()
                    updateInsurance(calculation.moneyInfo)
                }
            }

        disposeOnDestroy(calculationSubscription)

        // Each IN_PROGRESS status starts a wait for the next status that is not IN_PROGRESS, and
        // that wait passes through DelayedProgressSingleTransformer with the counter callbacks and
        // durations of 500 ms and 700 ms. Because flatMapSingle can keep several waits active at
        // once, the counter can go above one.
        val progressSubscription = form
            .calculationStatusUpdates
            .filter { it == CalculationRequestStatus.IN_PROGRESS }
            .flatMapSingle { _ ->
                form
                    .calculationStatusUpdates
                    .filter { it != CalculationRequestStatus.IN_PROGRESS }
                    .firstOrError()
                    .compose(
                        DelayedProgressSingleTransformer<CalculationRequestStatus>(
                            { pendingCalculationCount++ },
                            { pendingCalculationCount-- },
                            Duration(500L),
                            Duration(700L),
                        ),
                    )
            }.subscribe()

        disposeOnDestroy(progressSubscription)

        // Starts a calculation as soon as the streams are set up. The value returned here is
        // discarded and any error is completed away, so rendering happens only through the
        // subscriptions above.
        val initialCalculationSubscription = form
            .calculate()
            .ignoreElement()
            .onErrorComplete()
            .subscribe()

        disposeOnDestroy(initialCalculationSubscription)
    }

    /**
     * Building also has side effects on the view, because the builders enable the submit button or
     * hide price and submit for unavailable tariffs.
     */
    private fun updateBlocks() {
        viewState.showBlocks(buildBlocks(form.data, form.settings, form.calculation))
    }

    /**
     * Caps buyout amounts at the calculation's availableBuyoutAmount, taking addresses in list
     * order. Only BUYOUT addresses with a positive amount count. The first one that does not fit
     * is lowered to what remains, every later positive BUYOUT address is set to zero, and a
     * warning shows the limit. For example, with a limit of 1000 and buyouts A=400, B=800, C=300:
     * A fits (total 400), B exceeds the remaining 600 and becomes 600, and C becomes 0.
     */
    private fun updateAvailableBuyout() {
        // The amount is converted to BigDecimal through its string form. With no calculation or no
        // amount, nothing is checked.
        val availableBuyout =
            form.calculation
                ?.availableBuyoutAmount
                ?.let { BigDecimal(it.toString()) } ?: return

        var total = BigDecimal.ZERO
        var isBuyoutReduced = false
        for (address in form.data.addresses) {
            val current = address.moneyAmount
            if (address.moneyOperation != MoneyOperation.BUYOUT || current == null || !current.isPositive) continue

            val remaining = availableBuyout - total
            if (current <= Money(remaining)) {
                total += current.amount
                continue
            }

            // Only addresses with a larger index are zeroed, so amounts already counted toward the
            // total stay as they are.
            for (nextAddress in form.data.addresses) {
                if (nextAddress.index > address.index && nextAddress.moneyOperation == MoneyOperation.BUYOUT) {
                    if (nextAddress.moneyAmount?.isPositive == true) {
                        form.setBuyoutAmount(nextAddress.index, BigDecimal.ZERO)
                    }
                }
            }

            form.setBuyoutAmount(address.index, remaining)
            isBuyoutReduced = true
            // After one reduction the loop stops, because all later buyouts have just been zeroed.
            break
        }

        if (isBuyoutReduced) {
            viewState.showWarning(
                strings.format(
                    StringIds.buyoutLimitMessage,
                    mapOf("available_max_buyout" to currencyFormatProvider.formatter.format(availableBuyout.toMoney())),
                ),
            )
        }
    }

    /**
     * Builds the order details shown under the price from the calculation's money info. When there
     * is no money info, a details object built from false alone is shown.
     */
    private fun updateInsurance(calculationInfo: ComposeOrderMoneyInfo?) {
        val insuranceDetail =
            if (calculationInfo == null) {
                ComposeOrderDetails(false)
            } else {
                ComposeOrderDetails(
                    isInsuranceEnabled(),
                    form.settings,
                    calculationInfo,
                    strings,
                    currencyFormatProvider,
                    false,
                )
            }
        viewState.showOrderDetails(insuranceDetail)
    }

    /**
     * True only when the settings enable surge pricing and the last calculation reports it as
     * applied. With no calculation the result is false.
     */
    private fun isInsuranceEnabled(): Boolean =
        form.settings.isSurgePricingEnabled &&
            form.calculation?.moneyInfo?.isSurgePricingApplied == true

    /**
     * An invalid address is reset for every origin. An invalid interval is cleared only for new
     * orders, so an edited order keeps its interval.
     */
    private fun clearInvalidParameters() {
        form.data.addresses.forEach {
            if (!form.isAddressValid(it.index)) {
                form.resetAddress(it.index)
            }
            if (!form.isIntervalValid(it.index) && form.origin != ComposeOrderOrigin.EDIT) {
                form.setInterval(it.index, null, false)
            }
        }
    }

    /**
     * Finds the block to scroll to. Layout positions come from buildBlocks with no calculation,
     * the first block owning a parameter with an error is compared with the first address block
     * with errors, and the one earlier in the list wins.
     */
    private fun findFirstErroneousBlock(calculation: ComposeOrderCalculation): ComposeOrderBlock? {
        val buildBlocks = buildBlocks(form.data, form.settings, null)
        val firstParameterBlock =
            buildBlocks.firstOrNull { block ->
                block.parameters.any { parameter ->
                    calculation.getParameterError(parameter) != null
                }
            }
        val firstParameterBlockIndex = if (firstParameterBlock != null) buildBlocks.indexOf(firstParameterBlock) else null

        val firstPointBlock =
            buildBlocks
                .filterIsInstance<ComposeOrderBlock.Address>()
                .firstOrNull { block ->
                    calculation
                        .getAddressErrors(block.addressIndex)
                        .isNotEmpty()
                }

        val firstPointBlockIndex = if (firstPointBlock != null) buildBlocks.indexOf(firstPointBlock) else null

        when {
            // For example, a parameter error in the block at position 7 and an address error at
            // position 3 fall through to the else branch and return the address block. The !! is
            // reached only when both blocks exist, so both indices are non-null there.
            firstParameterBlock != null && (firstPointBlock == null || firstParameterBlockIndex!! < firstPointBlockIndex!!) ->
                return firstParameterBlock

            firstParameterBlock == null && firstPointBlock != null -> return firstPointBlock

            firstParameterBlock == null && firstPointBlock == null -> return null

            else -> return firstPointBlock
        }
    }

    /**
     * Chooses the builder for the form type and puts the FormType block in front. The filtered
     * vehicle list is used only for its size, which decides whether the new weight selector is
     * used.
     */
    private fun buildBlocks(
        data: ComposeOrderData,
        settings: ComposeOrderSettings,
        calculation: ComposeOrderCalculation?,
    ): List<ComposeOrderBlock> {
        // Trucks are left out of the count when either the provider or the settings enable the
        // trucks form. For example, with three types where one is a truck and one is not available
        // for hyperlocal, a HYPERLOCAL form with trucks enabled leaves one type, so the new weight
        // selector is used if the settings allow it.
        val filteredVehicleList = if (!tariffDetailsProvider.isTrucksFormEnabled() && !settings.isTrucksFormEnabled) {
            settings.vehicleTypes.filter {
                !(data.formType == OrderFormType.HYPERLOCAL && !it.isHyperlocalAvailable)
            }
        } else {
            settings.vehicleTypes.filter {
                !(data.formType == OrderFormType.HYPERLOCAL && !it.isHyperlocalAvailable ||
                    it.tags.contains(VehicleTag.TRUCK))
            }
        }

        val useNewWeightSelector = filteredVehicleList.size == 1 && settings.isNewWeightSelectorEnabled

        // Each branch checks its own tariff. A STUB tariff hides price and submit and returns a
        // single unavailable block; otherwise the type's builder runs. Only HYPERLOCAL also
        // honours the flag set by apiErrorHandler. Any other form type throws, which onFormLoaded
        // catches and passes to onFormLoadingError.
        val formTypeBlocks = when (data.formType) {
            OrderFormType.ASAP -> {
                val forTariff = settings.tariffDetails.firstOrNull { it.formType == OrderFormType.ASAP }
                if (forTariff?.availability == TariffDetails.Availability.STUB) {
                    viewState.hidePrice()
                    viewState.hideSubmitButton()

                    val texts = getTariffTexts(forTariff, StringIds.asapUnavailableTitle, StringIds.asapUnavailableSubtitle)
                    listOf(ComposeOrderBlock.FormTypeUnavailable(texts.first, texts.second, texts.third))
                } else {
                    buildAsapBlocks(data, settings, calculation, useNewWeightSelector)
                }
            }

            OrderFormType.STANDARD -> {
                val forTariff = settings.tariffDetails.firstOrNull { it.formType == OrderFormType.STANDARD }
                if (forTariff?.availability == TariffDetails.Availability.STUB) {
                    viewState.hidePrice()
                    viewState.hideSubmitButton()

                    val texts = getTariffTexts(forTariff, StringIds.standardUnavailableTitle, StringIds.standardUnavailableSubtitle)
                    listOf(ComposeOrderBlock.FormTypeUnavailable(texts.first, texts.second, texts.third))
                } else {
                    buildStandardBlocks(data, settings, calculation, useNewWeightSelector)
                }
            }

            OrderFormType.HYPERLOCAL -> {
                val forTariff = settings.tariffDetails.firstOrNull { it.formType == OrderFormType.HYPERLOCAL }
                if (hyperlocalAvailability != TariffDetails.Availability.STUB &&
                    forTariff?.availability != TariffDetails.Availability.STUB
                ) {
                    buildHyperlocalBlocks(data, settings, calculation, useNewWeightSelector)
                } else {
                    viewState.hidePrice()
                    viewState.hideSubmitButton()

                    val texts = getTariffTexts(forTariff, StringIds.hyperlocalUnavailableTitle, StringIds.hyperlocalUnavailableSubtitle)
                    listOf(ComposeOrderBlock.FormTypeUnavailable(texts.first, texts.second, texts.third))
                }
            }

            OrderFormType.SAME_DAY -> {
                val forTariff = settings.tariffDetails.firstOrNull { it.formType == OrderFormType.SAME_DAY }
                if (forTariff?.availability == TariffDetails.Availability.STUB) {
                    viewState.hidePrice()
                    viewState.hideSubmitButton()

                    val texts = getTariffTexts(forTariff, StringIds.sameDayUnavailableTitle, StringIds.sameDayUnavailableSubtitle)
                    listOf(ComposeOrderBlock.FormTypeUnavailable(texts.first, texts.second, texts.third))
                } else {
                    buildSameDayBlocks(data, settings, calculation, useNewWeightSelector)
                }
            }

            OrderFormType.TRUCKS -> {
                val forTariff = settings.tariffDetails.firstOrNull { it.formType == OrderFormType.TRUCKS }
                if (forTariff?.availability == TariffDetails.Availability.STUB) {
                    viewState.hidePrice()
                    viewState.hideSubmitButton()

                    val texts = getTariffTexts(forTariff, StringIds.trucksUnavailableTitle, StringIds.trucksUnavailableSubtitle)
                    listOf(ComposeOrderBlock.FormTypeUnavailable(texts.first, texts.second, texts.third))
                } else {
                    buildTrucksBlocks(data, settings, calculation)
                }
            }

            else -> throw IllegalStateException("Invalid form type")
        }

        // FormType is always the first block, so the form type can be switched even on an
        // unavailable tariff.
        return listOf(ComposeOrderBlock.FormType) + formTypeBlocks
    }

    /**
     * Server templates take priority over the bundled strings. Title and subtitle fall back to the
     * given string resources, and the button text falls back to an empty string. A null tariff
     * uses only the fallbacks.
     */
    private fun getTariffTexts(tariffDetails: TariffDetails?, titleRes: Int, subTitleRes: Int): Triple<String, String, String> {
        val title = tariffDetails?.titleTemplate?.let {
            apiTemplateFormatter.format(it).toString()
        } ?: strings.getString(titleRes)

        val subTitle = tariffDetails?.subtitleTemplate?.let {
            apiTemplateFormatter.format(it).toString()
        } ?: strings.getString(subTitleRes)

        val buttonTitle = tariffDetails?.buttonTemplate?.let {
            apiTemplateFormatter.format(it).toString()
        } ?: ""

        return Triple(title, subTitle, buttonTitle)
    }

    /**
     * Builds the ASAP form: route, cargo, optional switches, buyout summary, payment, and a bottom
     * spacer. The other builders follow the same section order, with the differences noted in
     * their own comments.
     */
    private fun buildAsapBlocks(
        data: ComposeOrderData,
        settings: ComposeOrderSettings,
        calculation: ComposeOrderCalculation?,
        shouldUseNewWeightSelector: Boolean,
    ): List<ComposeOrderBlock> {
        val blocks = mutableListOf<ComposeOrderBlock>()
        val isEdit = form.origin == ComposeOrderOrigin.EDIT

        // A rebuild during submission must not re-enable the button that submit is showing as
        // loading.
        if (!isSubmitting) viewState.enableSubmitButton()

        if (!data.formAvailabilityInfoMap[OrderFormType.ASAP].isNullOrEmpty()) {
            blocks.add(ComposeOrderBlock.ServiceAvailabilityInfo(data.formAvailabilityInfoMap[OrderFormType.ASAP] ?: ""))
        }

        // Together with the Weight check further down, exactly one weight control appears:
        // TransportAndWeight when the new selector is off or a transport choice is required, and
        // Weight otherwise.
        if (!shouldUseNewWeightSelector || settings.isTransportSelectorRequired) {
            blocks.add(ComposeOrderBlock.TransportAndWeight(OrderFormType.ASAP))
        }

        // In an edited order, a completed address with text is shown read-only; every other
        // address stays editable.
        data.addresses.forEach { address ->
            if (origin == ComposeOrderOrigin.EDIT && address.isCompleted && address.addressText != null) {
                blocks.add(ComposeOrderBlock.CompletedAddress(address.addressText!!))
            } else {
                blocks.add(ComposeOrderBlock.Address(address.index))
            }
        }

        // In edit mode, editableOrderParameters must have an ASAP entry, because the !! throws
        // otherwise. When addresses cannot be edited, a spacer takes the place of AddAddress.
        if (
            if (isEdit) {
                form
                    .editableOrderParameters[OrderFormType.ASAP]!!
                    .contains(OrderParameter.ADDRESSES)
            } else {
                true
            }
        ) {
            blocks.add(ComposeOrderBlock.AddAddress)
        } else {
            blocks.add(ComposeOrderBlock.Space(24, ColorIds.surface, "add_address_bottom"))
        }

        blocks.add(ComposeOrderBlock.RearrangeAddress)

        // Route optimization is offered only when there are more than two addresses, for example a
        // pickup and two drop-offs.
        if (data.addresses.size > 2) {
            blocks.add(ComposeOrderBlock.RouteOptimization(true))
        }

        blocks.add(ComposeOrderBlock.Space(16, ColorIds.background, "route"))
        blocks.add(ComposeOrderBlock.Title(strings.getString(StringIds.cargoSectionTitle)))

        if (shouldUseNewWeightSelector && !settings.isTransportSelectorRequired) {
            blocks.add(ComposeOrderBlock.Weight)
        }

        blocks.add(ComposeOrderBlock.Matter)

        if (data.getVehicleTypeForFormType().isCargoDimensionsEnabled) {
            blocks.add(ComposeOrderBlock.CargoDimensions)
        }

        if (settings.isOversizedItemAvailable) {
            blocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.IS_OVERSIZED_ITEM))
            blocks.add(ComposeOrderBlock.Space(16, ColorIds.background, "oversized_item"))
        }

        // The insurance block is left out for vehicles tagged AUTORICKSHAW, and
        // createInsuranceBlock may also return nothing.
        if (!data
                .getVehicleTypeForFormType()
                .tags
                .contains(VehicleTag.AUTORICKSHAW)
        ) {
            createInsuranceBlock(settings, true, OrderFormType.ASAP)?.let { insurance ->
                blocks.add(insurance)
            }
        }

        if (!authProvider.isAuthorized()) {
            blocks.add(ComposeOrderBlock.Space(8, ColorIds.surface, "client_phone"))
            blocks.add(ComposeOrderBlock.ClientPhone)
        }

        blocks.add(ComposeOrderBlock.Space(8, ColorIds.surface, "other_2"))

        // Switches are collected separately so that the section title appears only when at least
        // one switch exists, and so the last switch can be marked.
        val groupBlocks = mutableListOf<ComposeOrderBlock>()

        if (settings.isThermoboxAvailable(data.formType)) {
            groupBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.THERMOBOX))
        }

        if (settings.isMotoboxAvailable(data.getVehicleTypeForFormType())) {
            // A thin separator is placed between switches but not after a Subtitle. Door-to-door
            // ends with a Subtitle, so a following loading switch gets no extra separator.
            if (groupBlocks.isNotEmpty() && groupBlocks.last() !is ComposeOrderBlock.Subtitle) {
                groupBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "motobox_space", 16, ColorIds.surface))
            }
            groupBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.MOTOBOX))
        }

        if (settings.isDoorToDoorAvailable(data.getVehicleTypeForFormType())) {
            if (groupBlocks.isNotEmpty() && groupBlocks.last() !is ComposeOrderBlock.Subtitle) {
                groupBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "door_to_door_space", 16, ColorIds.surface))
            }
            groupBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.DOOR_TO_DOOR))
            groupBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "door_to_door_subtitle_space", 16, ColorIds.surface))
            groupBlocks.add(ComposeOrderBlock.Subtitle(strings.getString(StringIds.doorToDoorSubtitle)))
        }

        if (settings.isLoadingAvailable(data.getVehicleTypeForFormType())) {
            if (groupBlocks.isNotEmpty() && groupBlocks.last() !is ComposeOrderBlock.Subtitle) {
                groupBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "loading_space", 16, ColorIds.surface))
            }
            groupBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.LOADING))
        }

        if (settings.isSmsNotificationAvailable) {
            if (groupBlocks.isNotEmpty() && groupBlocks.last() !is ComposeOrderBlock.Subtitle) {
                groupBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "sms_notification_space", 16, ColorIds.surface))
            }
            groupBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.SMS_NOTIFICATION))
        }

        if (settings.isRecipientsSmsNotificationAvailable) {
            if (groupBlocks.isNotEmpty() && groupBlocks.last() !is ComposeOrderBlock.Subtitle) {
                groupBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "recipients_sms_notification_space", 16, ColorIds.surface))
            }
            groupBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.RECIPIENTS_SMS_NOTIFICATIONS))

            // The sender-name subtitle needs both the flag and a non-null name; the !! relies on
            // the null check just above.
            if (settings.isSenderNameForRecipientsEnabled && settings.senderNameForRecipients != null) {
                groupBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "sender_name_for_recipients_space", 16, ColorIds.surface))

                val subtitle =
                    strings.format(
                        StringIds.senderNameForRecipientsSubtitle,
                        mapOf("sender_name_for_recipients" to settings.senderNameForRecipients!!),
                    )
                groupBlocks.add(ComposeOrderBlock.Subtitle(subtitle))
                groupBlocks.add(ComposeOrderBlock.Space(8, ColorIds.surface, "recipient_sms_notification_bottom_space"))
            }
        }

        if (groupBlocks.isNotEmpty()) {
            blocks.add(ComposeOrderBlock.Space(16, ColorIds.background, "switches_top_back"))
            blocks.add(ComposeOrderBlock.Title(strings.getString(StringIds.additionalOptionsTitle)))
            blocks.add(ComposeOrderBlock.Space(8, ColorIds.surface, "switches_top_front"))

            // Only a Switch in last position is marked as last. When the group ends with the
            // sender-name spacer, no switch is marked.
            blocks.addAll(
                groupBlocks.mapIndexed { index, block ->
                    if (index == groupBlocks.lastIndex && block is ComposeOrderBlock.Switch) {
                        block.copy(isLastInBlock = true)
                    } else {
                        block
                    }
                },
            )
        }

        // The summary needs a calculation with at least one known non-zero buyout or buyback
        // amount; with no calculation it is never shown.
        if (calculation?.moneyInfo?.totalBuyoutAmount?.isZero == false ||
            calculation?.moneyInfo?.buyoutAmount?.isZero == false ||
            calculation?.moneyInfo?.buybackAmount?.isZero == false
        ) {
            blocks.add(ComposeOrderBlock.Space(16, ColorIds.background, "buyout"))
            blocks.add(ComposeOrderBlock.BuyoutSummary)
        }

        val isPromoCodeShown =
            if (isEdit) form.editableOrderParameters[OrderFormType.ASAP]!!.contains(OrderParameter.PROMO_CODE) else true
        // An unknown payment amount counts as non-zero, so the payment block is shown. It is
        // hidden only when the amount is exactly zero or when an edited order cannot change the
        // payment method.
        val isPaymentShown =
            if (calculation?.moneyInfo?.paymentAmount?.isZero != true) {
                if (isEdit) form.editableOrderParameters[OrderFormType.ASAP]!!.contains(OrderParameter.PAYMENT_METHOD) else true
            } else {
                false
            }
        // Because new orders always show Payment unless the amount is zero, this fallback block
        // can appear only in edit mode with cash payment and a locked payment method. The final !!
        // is evaluated only when the earlier conditions hold.
        val isPaymentAddressShown =
            !isPaymentShown &&
                calculation?.moneyInfo?.paymentAmount?.isZero != true &&
                form.data.paymentTypes[OrderFormType.ASAP] == PaymentType.CASH &&
                form.editableAddressParameters[OrderFormType.ASAP]!!.contains(AddressParameter.IS_ORDER_PAYMENT_HERE)

        // The payment section title is added only when at least one of its three blocks follows.
        if (isPromoCodeShown || isPaymentShown || isPaymentAddressShown) {
            blocks.add(ComposeOrderBlock.Space(16, ColorIds.background, "payment"))
            blocks.add(ComposeOrderBlock.Title(strings.getString(StringIds.paymentSectionTitle)))
        }
        if (isPromoCodeShown) {
            blocks.add(ComposeOrderBlock.PromoCode)
        }
        if (isPaymentShown) {
            blocks.add(ComposeOrderBlock.Payment)
        }
        if (isPaymentAddressShown) {
            blocks.add(ComposeOrderBlock.PaymentAddress)
        }

        blocks.add(ComposeOrderBlock.Space(64, ColorIds.background, "bottom"))

        return blocks
    }

    /**
     * SAME_DAY differs from ASAP: it also hides the addresses hint, uses SameDayWeight, shows only
     * the first two addresses with no add or rearrange controls, and offers only the thermobox and
     * recipient-SMS switches.
     */
    private fun buildSameDayBlocks(
        data: ComposeOrderData,
        settings: ComposeOrderSettings,
        calculation: ComposeOrderCalculation?,
        shouldUseNewWeightSelector: Boolean,
    ): List<ComposeOrderBlock> {
        val list = mutableListOf<ComposeOrderBlock>()
        val isEdit = form.origin == ComposeOrderOrigin.EDIT

        if (!isSubmitting) {
            viewState.enableSubmitButton()
            viewState.hideAddressesHint()
        }

        if (!data.formAvailabilityInfoMap[OrderFormType.SAME_DAY].isNullOrEmpty()) {
            list.add(ComposeOrderBlock.ServiceAvailabilityInfo(data.formAvailabilityInfoMap[OrderFormType.SAME_DAY] ?: ""))
        }

        if (!shouldUseNewWeightSelector) {
            list.add(ComposeOrderBlock.SameDayWeight)
        }

        // subList(0, 2) requires at least two addresses and throws otherwise. Any further
        // addresses are not shown.
        data.addresses.subList(0, 2).forEach {
            if (origin == ComposeOrderOrigin.EDIT && it.isCompleted && it.addressText != null) {
                list.add(ComposeOrderBlock.CompletedAddress(it.addressText!!))
            } else {
                list.add(ComposeOrderBlock.Address(it.index))
            }
        }

        // These fixed spacers stand in for the add-address and route controls that this form
        // lacks.
        list.add(ComposeOrderBlock.Space(24, ColorIds.surface, "address_bottom"))
        list.add(ComposeOrderBlock.Space(16, ColorIds.background, "insurance"))
        list.add(ComposeOrderBlock.Space(16, ColorIds.background, "route"))
        list.add(ComposeOrderBlock.Title(strings.getString(StringIds.cargoSectionTitle)))

        if (shouldUseNewWeightSelector) {
            list.add(ComposeOrderBlock.Weight)
        }

        list.add(ComposeOrderBlock.Matter)

        // Oversized items use their own SAME_DAY setting.
        if (settings.isOversizedItemAvailableForSameDay) {
            list.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.IS_OVERSIZED_ITEM))
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "oversized_item"))
        }

        createInsuranceBlock(settings, isLastItemInBlock = true, formType = OrderFormType.SAME_DAY)
            ?.let { list.add(it) }

        if (!authProvider.isAuthorized()) {
            list.add(ComposeOrderBlock.Space(8, ColorIds.surface, "client_phone"))
            list.add(ComposeOrderBlock.ClientPhone)
        }

        list.add(ComposeOrderBlock.Space(8, ColorIds.surface, "other_2"))

        val otherBlocks = mutableListOf<ComposeOrderBlock>()

        if (settings.isThermoboxAvailable(data.formType)) {
            otherBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.THERMOBOX))
        }

        // This uses the same separator rule as ASAP: a separator goes before the switch only when
        // it follows another block that is not a Subtitle.
        if (settings.isRecipientsSmsNotificationAvailable) {
            if (otherBlocks.isNotEmpty() && otherBlocks.last() !is ComposeOrderBlock.Subtitle) {
                otherBlocks.add(
                    ComposeOrderBlock.Space(1, ColorIds.background, "recipients_sms_notification_space", 16, ColorIds.surface),
                )
            }
            otherBlocks.add(
                ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.RECIPIENTS_SMS_NOTIFICATIONS),
            )

            if (settings.isSenderNameForRecipientsEnabled && settings.senderNameForRecipients != null) {
                otherBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "sender_name_for_recipients_space", 16, ColorIds.surface))
                val subtitle = strings.format(
                    StringIds.senderNameForRecipientsSubtitle,
                    mapOf("sender_name_for_recipients" to settings.senderNameForRecipients!!),
                )
                otherBlocks.add(ComposeOrderBlock.Subtitle(subtitle))
                otherBlocks.add(ComposeOrderBlock.Space(8, ColorIds.surface, "recipient_sms_notification_bottom_space"))
            }
        }

        // The last Switch in the group is marked last, as in ASAP.
        if (otherBlocks.isNotEmpty()) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "switches_top_back"))
            list.add(ComposeOrderBlock.Title(strings.getString(StringIds.additionalOptionsTitle)))
            list.add(ComposeOrderBlock.Space(8, ColorIds.surface, "switches_top_front"))
            list.addAll(otherBlocks.mapIndexed { index, block -> if (index == otherBlocks.lastIndex && block is ComposeOrderBlock.Switch) block.copy(isLastInBlock = true) else block })
        }

        if (calculation?.moneyInfo?.totalBuyoutAmount?.isZero == false ||
            calculation?.moneyInfo?.buyoutAmount?.isZero == false ||
            calculation?.moneyInfo?.buybackAmount?.isZero == false
        ) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "buyout"))
            list.add(ComposeOrderBlock.BuyoutSummary)
        }

        val isPromoCodeShown =
            if (isEdit) form.editableOrderParameters[OrderFormType.SAME_DAY]!!.contains(OrderParameter.PROMO_CODE) else true
        val isPaymentShown =
            if (calculation?.moneyInfo?.paymentAmount?.isZero != true) {
                if (isEdit) form.editableOrderParameters[OrderFormType.SAME_DAY]!!.contains(OrderParameter.PAYMENT_METHOD) else true
            } else {
                false
            }
        // As in ASAP, this cash-payment block can appear only for an edited order whose payment
        // method is locked.
        val isPaymentAddressShown =
            !isPaymentShown &&
                calculation?.moneyInfo?.paymentAmount?.isZero != true &&
                form.data.paymentTypes[OrderFormType.SAME_DAY] == PaymentType.CASH &&
                form.editableAddressParameters[OrderFormType.SAME_DAY]!!.contains(AddressParameter.IS_ORDER_PAYMENT_HERE)

        if (isPromoCodeShown || isPaymentShown || isPaymentAddressShown) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "payment"))
            list.add(ComposeOrderBlock.Title(strings.getString(StringIds.paymentSectionTitle)))
        }
        if (isPromoCodeShown) {
            list.add(ComposeOrderBlock.PromoCode)
        }
        if (isPaymentShown) {
            list.add(ComposeOrderBlock.Payment)
        }
        if (isPaymentAddressShown) {
            list.add(ComposeOrderBlock.PaymentAddress)
        }

        list.add(ComposeOrderBlock.Space(64, ColorIds.background, "bottom"))

        return list
    }

    /**
     * STANDARD mirrors ASAP but has no AUTORICKSHAW check, no thermobox switch and no
     * isTransportSelectorRequired check, and uses its own oversized-item setting.
     */
    private fun buildStandardBlocks(
        data: ComposeOrderData,
        settings: ComposeOrderSettings,
        calculation: ComposeOrderCalculation?,
        shouldShowNewWeightSelector: Boolean,
    ): List<ComposeOrderBlock> {
        val list = mutableListOf<ComposeOrderBlock>()
        val isEdit = form.origin == ComposeOrderOrigin.EDIT

        if (!isSubmitting) viewState.enableSubmitButton()

        if (!data.formAvailabilityInfoMap[OrderFormType.STANDARD].isNullOrEmpty()) {
            list.add(ComposeOrderBlock.ServiceAvailabilityInfo(data.formAvailabilityInfoMap[OrderFormType.STANDARD] ?: ""))
        }

        // Only the new-selector flag decides between TransportAndWeight here and Weight below.
        if (!shouldShowNewWeightSelector) {
            list.add(ComposeOrderBlock.TransportAndWeight(OrderFormType.STANDARD))
        }

        data.addresses.forEach {
            if (origin == ComposeOrderOrigin.EDIT && it.isCompleted && it.addressText != null) {
                list.add(ComposeOrderBlock.CompletedAddress(it.addressText!!))
            } else {
                list.add(ComposeOrderBlock.Address(it.index))
            }
        }

        // In edit mode, editableOrderParameters must contain STANDARD for the !! to succeed.
        if (
            if (isEdit) {
                form.editableOrderParameters[OrderFormType.STANDARD]!!.contains(OrderParameter.ADDRESSES)
            } else {
                true
            }
        ) {
            list.add(ComposeOrderBlock.AddAddress)
        } else {
            list.add(ComposeOrderBlock.Space(24, ColorIds.surface, "address_bottom"))
        }

        list.add(ComposeOrderBlock.RearrangeAddress)

        if (data.addresses.size > 2) {
            list.add(ComposeOrderBlock.RouteOptimization(true))
        }

        list.add(ComposeOrderBlock.Space(16, ColorIds.background, "route"))
        list.add(ComposeOrderBlock.Title(strings.getString(StringIds.cargoSectionTitle)))

        if (shouldShowNewWeightSelector) {
            list.add(ComposeOrderBlock.Weight)
        }

        list.add(ComposeOrderBlock.Matter)

        if (data.getVehicleTypeForFormType().isCargoDimensionsEnabled) {
            list.add(ComposeOrderBlock.CargoDimensions)
        }

        if (settings.isOversizedItemAvailableForStandard) {
            list.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.IS_OVERSIZED_ITEM))
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "oversized_item"))
        }

        createInsuranceBlock(settings, isLastItemInBlock = true, formType = OrderFormType.STANDARD)
            ?.let { list.add(it) }

        if (!authProvider.isAuthorized()) {
            list.add(ComposeOrderBlock.Space(8, ColorIds.surface, "client_phone"))
            list.add(ComposeOrderBlock.ClientPhone)
        }

        list.add(ComposeOrderBlock.Space(8, ColorIds.surface, "other_2"))

        val otherBlocks = mutableListOf<ComposeOrderBlock>()

        // Motobox goes first when available, so it never needs a separator in front of it.
        if (settings.isMotoboxAvailable(data.getVehicleTypeForFormType())) {
            otherBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.MOTOBOX))
        }

        // Here the Subtitle comes before its trailing Space, so the group's last entry is a Space
        // and a following switch still gets its own separator.
        if (settings.isDoorToDoorAvailable(data.getVehicleTypeForFormType())) {
            if (otherBlocks.isNotEmpty() && otherBlocks.last() !is ComposeOrderBlock.Subtitle) {
                otherBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "door_to_door_space", 16, ColorIds.surface))
            }
            otherBlocks.add(
                ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.DOOR_TO_DOOR),
            )
            otherBlocks.add(
                ComposeOrderBlock.Subtitle(strings.getString(StringIds.doorToDoorSubtitle)),
            )
            otherBlocks.add(
                ComposeOrderBlock.Space(1, ColorIds.background, "door_to_door_subtitle_space", 16, ColorIds.surface),
            )
        }

        if (settings.isLoadingAvailable(data.getVehicleTypeForFormType())) {
            if (otherBlocks.isNotEmpty() && otherBlocks.last() !is ComposeOrderBlock.Subtitle) {
                otherBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "loading_space", 16, ColorIds.surface))
            }
            otherBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.LOADING))
        }

        if (settings.isSmsNotificationAvailable) {
            if (otherBlocks.isNotEmpty() && otherBlocks.last() !is ComposeOrderBlock.Subtitle) {
                otherBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "sms_notification_space", 16, ColorIds.surface))
            }
            otherBlocks.add(
                ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.SMS_NOTIFICATION),
            )
        }

        // When the sender name is shown, the group ends with a spacer, so no switch is marked as
        // last.
        if (settings.isRecipientsSmsNotificationAvailable) {
            if (otherBlocks.isNotEmpty() && otherBlocks.last() !is ComposeOrderBlock.Subtitle) {
                otherBlocks.add(
                    ComposeOrderBlock.Space(1, ColorIds.background, "recipient_sms_notification_space", 16, ColorIds.surface),
                )
            }
            otherBlocks.add(
                ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.RECIPIENTS_SMS_NOTIFICATIONS),
            )

            if (settings.isSenderNameForRecipientsEnabled && settings.senderNameForRecipients != null) {
                otherBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "sender_name_for_recipients_space", 16, ColorIds.surface))
                val subtitle = strings.format(
                    StringIds.senderNameForRecipientsSubtitle,
                    mapOf("sender_name_for_recipients" to settings.senderNameForRecipients!!),
                )
                otherBlocks.add(ComposeOrderBlock.Subtitle(subtitle))
                otherBlocks.add(ComposeOrderBlock.Space(8, ColorIds.surface, "recipient_sms_notification_bottom_space"))
            }
        }

        if (otherBlocks.isNotEmpty()) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "switches_top_back"))
            list.add(ComposeOrderBlock.Title(strings.getString(StringIds.additionalOptionsTitle)))
            list.add(ComposeOrderBlock.Space(8, ColorIds.surface, "switches_top_front"))
            list.addAll(otherBlocks.mapIndexed { index, block -> if (index == otherBlocks.lastIndex && block is ComposeOrderBlock.Switch) block.copy(isLastInBlock = true) else block })
        }

        if (calculation?.moneyInfo?.totalBuyoutAmount?.isZero == false ||
            calculation?.moneyInfo?.buyoutAmount?.isZero == false ||
            calculation?.moneyInfo?.buybackAmount?.isZero == false
        ) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "buyout"))
            list.add(ComposeOrderBlock.BuyoutSummary)
        }

        val isPromoCodeShown =
            if (isEdit) form.editableOrderParameters[OrderFormType.STANDARD]!!.contains(OrderParameter.PROMO_CODE) else true
        val isPaymentShown =
            if (calculation?.moneyInfo?.paymentAmount?.isZero != true) {
                if (isEdit) form.editableOrderParameters[OrderFormType.STANDARD]!!.contains(OrderParameter.PAYMENT_METHOD) else true
            } else {
                false
            }
        // As in the other builders, this needs an edited order with a locked payment method and
        // cash payment.
        val isPaymentAddressShown =
            !isPaymentShown &&
                calculation?.moneyInfo?.paymentAmount?.isZero != true &&
                form.data.paymentTypes[OrderFormType.STANDARD] == PaymentType.CASH &&
                form.editableAddressParameters[OrderFormType.STANDARD]!!.contains(AddressParameter.IS_ORDER_PAYMENT_HERE)

        if (isPromoCodeShown || isPaymentShown || isPaymentAddressShown) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "payment"))
            list.add(ComposeOrderBlock.Title(strings.getString(StringIds.paymentSectionTitle)))
        }
        if (isPromoCodeShown) {
            list.add(ComposeOrderBlock.PromoCode)
        }
        if (isPaymentShown) {
            list.add(ComposeOrderBlock.Payment)
        }
        if (isPaymentAddressShown) {
            list.add(ComposeOrderBlock.PaymentAddress)
        }

        list.add(ComposeOrderBlock.Space(64, ColorIds.background, "bottom"))

        return list
    }

    /**
     * HYPERLOCAL shows only the first two addresses and always a FixedInsurance block instead of
     * the tariff-driven insurance. Its only optional switch is thermobox.
     */
    private fun buildHyperlocalBlocks(
        data: ComposeOrderData,
        settings: ComposeOrderSettings,
        calculation: ComposeOrderCalculation?,
        shouldUseNewWeightSelector: Boolean,
    ): List<ComposeOrderBlock> {
        val list = mutableListOf<ComposeOrderBlock>()
        val isEdit = form.origin == ComposeOrderOrigin.EDIT

        // The addresses hint is hidden here as in SAME_DAY, and only when no submission is
        // running.
        if (!isSubmitting) {
            viewState.enableSubmitButton()
            viewState.hideAddressesHint()
        }

        if (!data.formAvailabilityInfoMap[OrderFormType.HYPERLOCAL].isNullOrEmpty()) {
            list.add(ComposeOrderBlock.ServiceAvailabilityInfo(data.formAvailabilityInfoMap[OrderFormType.HYPERLOCAL] ?: ""))
        }

        if (!shouldUseNewWeightSelector) {
            list.add(ComposeOrderBlock.TransportAndWeight(OrderFormType.HYPERLOCAL))
        }

        // As in SAME_DAY, at least two addresses are required for subList(0, 2).
        data.addresses.subList(0, 2).forEach {
            if (origin == ComposeOrderOrigin.EDIT && it.isCompleted && it.addressText != null) {
                list.add(ComposeOrderBlock.CompletedAddress(it.addressText!!))
            } else {
                list.add(ComposeOrderBlock.Address(it.index))
            }
        }

        list.add(ComposeOrderBlock.Space(24, ColorIds.surface, "address_bottom"))
        list.add(ComposeOrderBlock.Space(16, ColorIds.background, "route"))
        list.add(ComposeOrderBlock.FixedInsurance)
        list.add(ComposeOrderBlock.Space(16, ColorIds.background, "route"))
        list.add(ComposeOrderBlock.Title(strings.getString(StringIds.cargoSectionTitle)))

        if (shouldUseNewWeightSelector) {
            list.add(ComposeOrderBlock.Weight)
        }

        list.add(ComposeOrderBlock.Matter)

        if (settings.isOversizedItemAvailableForHyperlocal) {
            list.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.IS_OVERSIZED_ITEM))
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "oversized_item"))
        }

        if (!authProvider.isAuthorized()) {
            list.add(ComposeOrderBlock.Space(8, ColorIds.surface, "client_phone"))
            list.add(ComposeOrderBlock.ClientPhone)
        }

        list.add(ComposeOrderBlock.Space(8, ColorIds.surface, "other_2"))

        // The thermobox section has no top-front spacer and is not collected into a group; the
        // switch is created with true as its second argument.
        if (settings.isThermoboxAvailable(data.formType)) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "switches_top_back"))
            list.add(ComposeOrderBlock.Title(strings.getString(StringIds.additionalOptionsTitle)))
            list.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.THERMOBOX, true))
        }

        if (calculation?.moneyInfo?.totalBuyoutAmount?.isZero == false ||
            calculation?.moneyInfo?.buyoutAmount?.isZero == false ||
            calculation?.moneyInfo?.buybackAmount?.isZero == false
        ) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "buyout"))
            list.add(ComposeOrderBlock.BuyoutSummary)
        }

        val isPromoCodeShown =
            if (isEdit) form.editableOrderParameters[OrderFormType.HYPERLOCAL]!!.contains(OrderParameter.PROMO_CODE) else true
        val isPaymentShown =
            if (calculation?.moneyInfo?.paymentAmount?.isZero != true) {
                if (isEdit) form.editableOrderParameters[OrderFormType.HYPERLOCAL]!!.contains(OrderParameter.PAYMENT_METHOD) else true
            } else {
                false
            }
        // The same cash-payment fallback, keyed by HYPERLOCAL entries in the editable maps.
        val isPaymentAddressShown =
            !isPaymentShown &&
                calculation?.moneyInfo?.paymentAmount?.isZero != true &&
                form.data.paymentTypes[OrderFormType.HYPERLOCAL] == PaymentType.CASH &&
                form.editableAddressParameters[OrderFormType.HYPERLOCAL]!!.contains(AddressParameter.IS_ORDER_PAYMENT_HERE)

        if (isPromoCodeShown || isPaymentShown || isPaymentAddressShown) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "payment"))
            list.add(ComposeOrderBlock.Title(strings.getString(StringIds.paymentSectionTitle)))
        }
        if (isPromoCodeShown) {
            list.add(ComposeOrderBlock.PromoCode)
        }
        if (isPaymentShown) {
            list.add(ComposeOrderBlock.Payment)
        }
        if (isPaymentAddressShown) {
            list.add(ComposeOrderBlock.PaymentAddress)
        }

        list.add(ComposeOrderBlock.Space(64, ColorIds.background, "bottom"))

        return list
    }

    /**
     * TRUCKS has no weight-selector choice: TransportAndWeight always comes first, even ahead of
     * the availability info, and there is no Weight block.
     */
    private fun buildTrucksBlocks(
        data: ComposeOrderData,
        settings: ComposeOrderSettings,
        calculation: ComposeOrderCalculation?,
    ): List<ComposeOrderBlock> {
        val list =
            mutableListOf<ComposeOrderBlock>()

        val isEdit = form.origin == ComposeOrderOrigin.EDIT

        if (!isSubmitting) viewState.enableSubmitButton()

        list.add(ComposeOrderBlock.TransportAndWeight(OrderFormType.TRUCKS))

        if (!data.formAvailabilityInfoMap[OrderFormType.TRUCKS].isNullOrEmpty()) {
            list.add(ComposeOrderBlock.ServiceAvailabilityInfo(data.formAvailabilityInfoMap[OrderFormType.TRUCKS] ?: ""))
        }

        // All addresses are listed, with AddAddress and RearrangeAddress as in ASAP.
        data.addresses.forEach {
            if (origin == ComposeOrderOrigin.EDIT && it.isCompleted && it.addressText != null) {
                list.add(ComposeOrderBlock.CompletedAddress(it.addressText!!))
            } else {
                list.add(ComposeOrderBlock.Address(it.index))
            }
        }

        if (
            if (isEdit) {
                form.editableOrderParameters[OrderFormType.TRUCKS]!!.contains(OrderParameter.ADDRESSES)
            } else {
                true
            }
        ) {
            list.add(ComposeOrderBlock.AddAddress)
        } else {
            list.add(ComposeOrderBlock.Space(24, ColorIds.surface, "add_address_bottom"))
        }

        list.add(ComposeOrderBlock.RearrangeAddress)

        if (data.addresses.size > 2) {
            list.add(ComposeOrderBlock.RouteOptimization(true))
        }

        list.add(ComposeOrderBlock.Space(16, ColorIds.background, "route"))
        list.add(ComposeOrderBlock.Title(strings.getString(StringIds.cargoSectionTitle)))

        list.add(ComposeOrderBlock.Matter)

        if (data.getVehicleTypeForFormType().isCargoDimensionsEnabled) {
            list.add(ComposeOrderBlock.CargoDimensions)
        }
        // This uses the general oversized-item setting, the same one ASAP uses.
        if (settings.isOversizedItemAvailable) {
            list.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.IS_OVERSIZED_ITEM))
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "oversized_item"))
        }
        createInsuranceBlock(settings, true, OrderFormType.TRUCKS)
            ?.let { list.add(it) }

        if (!authProvider.isAuthorized()) {
            list.add(ComposeOrderBlock.Space(8, ColorIds.surface, "client_phone"))
            list.add(ComposeOrderBlock.ClientPhone)
        }

        list.add(ComposeOrderBlock.Space(8, ColorIds.surface, "other_2"))

        val otherBlocks = mutableListOf<ComposeOrderBlock>()

        if (settings.isThermoboxAvailable(data.formType)) {
            otherBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.THERMOBOX))
        }

        if (settings.isMotoboxAvailable(data.getVehicleTypeForFormType())) {
            if (otherBlocks.isNotEmpty() && otherBlocks.last() !is ComposeOrderBlock.Subtitle) {
                otherBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "motobox_space", 16, ColorIds.surface))
            }
            otherBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.MOTOBOX))
        }

        if (settings.isDoorToDoorAvailable(data.getVehicleTypeForFormType())) {
            if (otherBlocks.isNotEmpty() && otherBlocks.last() !is ComposeOrderBlock.Subtitle) {
                otherBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "door_to_door_space", 16, ColorIds.surface))
            }
            otherBlocks.add(
                ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.DOOR_TO_DOOR),
            )
            // Door-to-door adds its Space before its Subtitle as in ASAP, so a following switch
            // gets no separator.
            otherBlocks.add(
                ComposeOrderBlock.Space(1, ColorIds.background, "door_to_door_subtitle_space", 16, ColorIds.surface),
            )
            otherBlocks.add(
                ComposeOrderBlock.Subtitle(strings.getString(StringIds.doorToDoorSubtitle)),
            )
        }

        if (settings.isLoadingAvailable(data.getVehicleTypeForFormType())) {
            if (otherBlocks.isNotEmpty() && otherBlocks.last() !is ComposeOrderBlock.Subtitle) {
                otherBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "loading_space", 16, ColorIds.surface))
            }
            otherBlocks.add(ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.LOADING))
        }

        if (settings.isSmsNotificationAvailable) {
            if (otherBlocks.isNotEmpty() && otherBlocks.last() !is ComposeOrderBlock.Subtitle) {
                otherBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "sms_notification_space", 16, ColorIds.surface))
            }
            otherBlocks.add(
                ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.SMS_NOTIFICATION),
            )
        }

        if (settings.isRecipientsSmsNotificationAvailable) {
            if (otherBlocks.isNotEmpty() && otherBlocks.last() !is ComposeOrderBlock.Subtitle) {
                otherBlocks.add(
                    ComposeOrderBlock.Space(1, ColorIds.background, "recipients_sms_notification_space", 16, ColorIds.surface),
                )
            }
            otherBlocks.add(
                ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.RECIPIENTS_SMS_NOTIFICATIONS),
            )

            if (settings.isSenderNameForRecipientsEnabled && settings.senderNameForRecipients != null) {
                otherBlocks.add(ComposeOrderBlock.Space(1, ColorIds.background, "sender_name_for_recipients_space", 16, ColorIds.surface))
                val subtitle = strings.format(
                    StringIds.senderNameForRecipientsSubtitle,
                    mapOf("sender_name_for_recipients" to settings.senderNameForRecipients!!),
                )
                otherBlocks.add(ComposeOrderBlock.Subtitle(subtitle))
                otherBlocks.add(ComposeOrderBlock.Space(8, ColorIds.surface, "recipient_sms_notification_bottom_space"))
            }
        }

        if (otherBlocks.isNotEmpty()) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "switches_top_back"))
            list.add(ComposeOrderBlock.Title(strings.getString(StringIds.additionalOptionsTitle)))
            list.add(ComposeOrderBlock.Space(8, ColorIds.surface, "switches_top_front"))
            list.addAll(otherBlocks.mapIndexed { index, block -> if (index == otherBlocks.lastIndex && block is ComposeOrderBlock.Switch) block.copy(isLastInBlock = true) else block })
        }

        if (calculation?.moneyInfo?.totalBuyoutAmount?.isZero == false ||
            calculation?.moneyInfo?.buyoutAmount?.isZero == false ||
            calculation?.moneyInfo?.buybackAmount?.isZero == false
        ) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "buyout"))
            list.add(ComposeOrderBlock.BuyoutSummary)
        }

        val isPromoCodeShown =
            if (isEdit) form.editableOrderParameters[OrderFormType.TRUCKS]!!.contains(OrderParameter.PROMO_CODE) else true
        // As in the other builders, a null calculation keeps the payment block visible.
        val isPaymentShown =
            if (calculation?.moneyInfo?.paymentAmount?.isZero != true) {
                if (isEdit) form.editableOrderParameters[OrderFormType.TRUCKS]!!.contains(OrderParameter.PAYMENT_METHOD) else true
            } else {
                false
            }
        val isPaymentAddressShown =
            !isPaymentShown &&
                calculation?.moneyInfo?.paymentAmount?.isZero != true &&
                form.data.paymentTypes[OrderFormType.TRUCKS] == PaymentType.CASH &&
                form.editableAddressParameters[OrderFormType.TRUCKS]!!.contains(AddressParameter.IS_ORDER_PAYMENT_HERE)

        if (isPromoCodeShown || isPaymentShown || isPaymentAddressShown) {
            list.add(ComposeOrderBlock.Space(16, ColorIds.background, "payment"))
            list.add(ComposeOrderBlock.Title(strings.getString(StringIds.paymentSectionTitle)))
        }
        if (isPromoCodeShown) {
            list.add(ComposeOrderBlock.PromoCode)
        }
        if (isPaymentShown) {
            list.add(ComposeOrderBlock.Payment)
        }
        if (isPaymentAddressShown) {
            list.add(ComposeOrderBlock.PaymentAddress)
        }

        list.add(ComposeOrderBlock.Space(64, ColorIds.background, "bottom"))

        return list
    }

    /**
     * Returns null when the form type has no tariff or its tariff does not offer insurance;
     * otherwise the settings choose between the V2 block and the older block.
     */
    private fun createInsuranceBlock(
        settings: ComposeOrderSettings,
        isLastItemInBlock: Boolean,
        formType: OrderFormType,
    ): ComposeOrderBlock? {
        val forTariff = settings.tariffDetails.firstOrNull { it.formType == formType }

        // `!= true` treats a missing tariff the same as insurance being unavailable.
        if (forTariff?.isInsuranceAvailable != true) return null

        return if (settings.isInsuranceV2Enabled) {
            ComposeOrderBlock.InsuranceV2(isLastItemInBlock)
        } else {
            ComposeOrderBlock.Insurance(isLastItemInBlock)
        }
    }
}
