/*
 * Every function and property here is a one-line alias that forwards to another member, except two
 * that forward nowhere and return Unit. Some view aliases reach the fragment only through a second
 * join, because ComposeOrderRootView overrides several of their targets. For example,
 * hideLoadingProgress calls showKeyboard, which the root view turns into revealBottomToolbar.
 * Changing a target here changes which command the view state records.
 */
package com.zenberel.delivery.client.ui.orders.compose

import com.zenberel.delivery.client.model.VehicleType
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.model.compose_order.local.ComposeOrderSettings

/*
 * The root presenter, its view and its fragment were written under different names for the same
 * commands. These join the presenter's names to the view's commands (by the command each one
 * records in OrderComposeViewState), the fragment's calls to the presenter's methods, and the
 * presenter's names of the settings to ComposeOrderSettings.
 */

// ---- presenter -> view ----

internal fun ComposeOrderView.setToolbarTitle(title: String) = showTitle(title)
/**
 * Reaches setSubmitButtonTitle through the root view's showDate.
 */
internal fun ComposeOrderView.setSubmitButtonText(text: String) = showDate(text)
internal fun ComposeOrderView.showSaveDraftButton() = showCalendar()
internal fun ComposeOrderView.hideSaveDraftButton() = showTariff()
/**
 * Ends at the fragment's showWarning(String), which is the root view's join for showError.
 */
internal fun ComposeOrderView.setSaveDraftButtonText(text: String) = showError(text)
/**
 * Through showPrice it ends at showSuccess(String), the promo-code-applied message.
 */
internal fun ComposeOrderView.showMessage(message: String) = showPrice(message)
internal fun ComposeOrderView.scrollToBlock(block: ComposeOrderBlock) = addBlock(block)
/**
 * The root view sends the no-argument showWarning on to showDeliveryTypeSelector.
 */
internal fun ComposeOrderView.showFormSelector() = showWarning()
internal fun ComposeOrderView.showVolumeDiscountInfo() = showBack()
internal fun ComposeOrderView.showLoadingProgress() = showLoading()
internal fun ComposeOrderView.hideLoadingProgress() = showKeyboard()
internal fun ComposeOrderView.showSubmitLoading() = showConfirm()
internal fun ComposeOrderView.hideSubmitLoading() = clearFields()
internal fun ComposeOrderView.lockForm() = showRetry()
internal fun ComposeOrderView.unlockForm() = showDialog()
internal fun ComposeOrderView.openOrderConfirmation() = showTooltip()
internal fun ComposeOrderView.showWarning(text: String) = showAddressError(text)
internal fun ComposeOrderView.showSurgePricingInfo(text: String) = showComment(text)
internal fun ComposeOrderView.showCloseConfirmation() = showSummary()
internal fun ComposeOrderView.showPriceHint() = showPicker()
/**
 * The no-argument showSuccess is the price-description hiding, which the root view joins to
 * hidePicker; showPriceHint's showPicker is its counterpart.
 */
internal fun ComposeOrderView.hidePriceHint() = showSuccess()
internal fun ComposeOrderView.setPriceClickable(isClickable: Boolean) = setSubmitEnabled(isClickable)
internal fun ComposeOrderView.showExpandedState() = showAddressList()
internal fun ComposeOrderView.showCollapsedState() = showEmpty()
internal fun ComposeOrderView.startPriceAnimation() = showMap()
/**
 * Ends at hidePriceDescriptionOverlay through showDiscount.
 */
internal fun ComposeOrderView.restorePriceState() = showDiscount()
/**
 * Together with hidePrice and enableSubmitButton below, this ends at showBottomToolbar,
 * hideOrderPrice and showSubmitButton respectively, through the root view's joins.
 */
internal fun ComposeOrderView.showBottomPanel() = showEmptyState()
internal fun ComposeOrderView.hideBottomPanel() = showNext()
internal fun ComposeOrderView.hidePrice() = showProgress()
internal fun ComposeOrderView.enableSubmitButton() = showContent()
/**
 * Through closeScreen this ends at the root view's own hideSubmitButton member; it does not close
 * the screen.
 */
internal fun ComposeOrderView.hideSubmitButton() = closeScreen()

// ---- fragment -> presenter ----

internal fun ComposeOrderRootPresenter.onOrderTypeSelected(formType: OrderFormType) = selectFormType(formType)
/**
 * Like the other fragment-to-presenter aliases, this only renames: the call and its result pass
 * through unchanged.
 */
internal fun ComposeOrderRootPresenter.onParameterError() = showCalculatedBlock()
internal fun ComposeOrderRootPresenter.onSubmitClick() = onSubmitOrderClicked()
internal fun ComposeOrderRootPresenter.onCalendarClick() = onCloseRequested()
internal fun ComposeOrderRootPresenter.confirmDiscount() = clearOrderForm()
internal fun ComposeOrderRootPresenter.onKeyboardShown() = onFormShown()
internal fun ComposeOrderRootPresenter.onKeyboardHidden() = onFormHidden()
internal fun ComposeOrderRootPresenter.onBlocksScrolled() = hideKeyboard()
internal fun ComposeOrderRootPresenter.onExpandedPriceClick() = showPriceHint()
internal fun ComposeOrderRootPresenter.onPriceOverlayClick() = hidePriceHint()
internal fun ComposeOrderRootPresenter.onPriceOverlayOpened() = onFormVisible()
internal fun ComposeOrderRootPresenter.renderPriceExpansionState() = onPriceDisplayAnimationComplete()
internal fun ComposeOrderRootPresenter.terminate() = onFormDraftChanged()
internal fun ComposeOrderRootPresenter.initialCalculation() = clearCalculation()

/** The price panel closed: the overlay goes (with the bottom toolbar back) and the arrow turns down. */
internal fun ComposeOrderRootPresenter.onPriceOverlayClosed() {
    onFormHidden()
    hideFormLoading()
}

/** The presenter already marks the surge info shown when it shows it; nothing is left to record. */
internal fun ComposeOrderRootPresenter.setSubmitTooltipShownState() = Unit

// ---- presenter's names of the settings ----

internal val ComposeOrderSettings.vehicleTypes: List<VehicleType> get() = availableVehicleTypes
/**
 * These are read-only renames of ComposeOrderSettings fields; each getter reads its field on every
 * access and caches nothing.
 */
internal val ComposeOrderSettings.isTrucksFormEnabled: Boolean get() = hasTrucksForm
internal val ComposeOrderSettings.isNewWeightSelectorEnabled: Boolean get() = shouldUseNewWeightSelector
/**
 * The requirement holds exactly when autoRickshawInAsapFormEnabled is set.
 */
internal val ComposeOrderSettings.isTransportSelectorRequired: Boolean get() = autoRickshawInAsapFormEnabled
internal val ComposeOrderSettings.isOversizedItemAvailable: Boolean get() = isOverSizedItemInAsapEnabled
internal val ComposeOrderSettings.isOversizedItemAvailableForStandard: Boolean get() = isOverSizedItemInStandardEnabled
internal val ComposeOrderSettings.isOversizedItemAvailableForSameDay: Boolean get() = isOverSizedItemInSamedayEnabled
internal val ComposeOrderSettings.isOversizedItemAvailableForHyperlocal: Boolean get() = isOverSizedItemInHyperlocalEnabled
internal val ComposeOrderSettings.isSmsNotificationAvailable: Boolean get() = isSmsAboutCourierAssignmentOptionAvailable
internal val ComposeOrderSettings.isRecipientsSmsNotificationAvailable: Boolean get() = isRecipientNotificationOptionAvailable
/**
 * Both sender-name properties read the white-label settings: this one the flag, the next one the
 * name, which may be null.
 */
internal val ComposeOrderSettings.isSenderNameForRecipientsEnabled: Boolean get() = isWhiteLabelEnabled
internal val ComposeOrderSettings.senderNameForRecipients: String? get() = whiteLabel
internal val ComposeOrderSettings.isSurgePricingEnabled: Boolean get() = isSurgedPriceIndicatorEnabled
internal val ComposeOrderSettings.isInsuranceV2Enabled: Boolean get() = shouldUseInsuranceTemplates
/**
 * Answers with isFormEnabledFor, so the thermobox counts as available for every enabled form type.
 */
internal fun ComposeOrderSettings.isThermoboxAvailable(formType: OrderFormType): Boolean = isFormEnabledFor(formType)
/**
 * A vehicle type with no tariff entry gives null, and == true turns that into false. The
 * door-to-door and loading checks below behave the same way.
 */
internal fun ComposeOrderSettings.isMotoboxAvailable(vehicleType: VehicleType): Boolean =
    findTariffEntry(vehicleType)?.isMotoboxAvailable == true
internal fun ComposeOrderSettings.isDoorToDoorAvailable(vehicleType: VehicleType): Boolean =
    findTariffEntry(vehicleType)?.isDoorToDoorAvailable == true
internal fun ComposeOrderSettings.isLoadingAvailable(vehicleType: VehicleType): Boolean =
    findTariffEntry(vehicleType)?.isLoadingAvailable == true

/** This version of the root screen shows no hint over the addresses, so there is none to hide. */
internal fun ComposeOrderView.hideAddressesHint() = Unit
