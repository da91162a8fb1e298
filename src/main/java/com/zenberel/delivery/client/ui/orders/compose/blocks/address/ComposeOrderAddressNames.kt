/*
 * Extensions with no state of their own that let the address block's fragment call the presenter
 * by event names. Each event either forwards to one presenter method, goes to the presenter's view
 * state for a permission or a picker, or writes into the shared form at the point's index. The
 * form writes all depend on the view model's position, so a block with the wrong position changes
 * another point's entry. The rest gives a TextInputLayout a boolean for its box stroke and gives a
 * few order, picker and order-id members the names the address block reads them by.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address

import com.google.android.material.textfield.TextInputLayout
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.model.appconfig.server.local.MoneyOperation
import ru.mibetec.model.order.local.OrderItem

/*
 * The address block's fragment, presenter and view model were written under different names for
 * the same things. These join the fragment's calls to the presenter's methods (the point's index
 * is the view model's one-based position less one) and the view model's names to the order's.
 */

private val ComposeOrderAddressPresenter.index: Int get() = viewModel.position - 1

/**
 * Clicks map one to one onto the presenter's handlers. The current-location click passes true to
 * its handler.
 */
internal fun ComposeOrderAddressPresenter.onAddressClicked() = onAddressClick()
internal fun ComposeOrderAddressPresenter.onChooseOnMapClicked() = onAddressOnMapClick()
internal fun ComposeOrderAddressPresenter.onCurrentPositionClicked() = onCurrentLocationClick(true)
/**
 * Cancelling the address choice forwards nothing, so the form keeps whatever address it had.
 */
internal fun ComposeOrderAddressPresenter.onAddressSelectionCancelled() = Unit
/**
 * Expanding the block makes the current-location control visible, and collapsing it hides the
 * control again.
 */
internal fun ComposeOrderAddressPresenter.onBlockExpansionChanged(isExpanded: Boolean) = setCurrentLocationVisible(isExpanded)
internal fun ComposeOrderAddressPresenter.onAdditionalDetailsExpansionChanged(isExpanded: Boolean) = setAdditionalDetailsVisible(isExpanded)
internal fun ComposeOrderAddressPresenter.onPhoneChanged(phone: String) = setContactPhone(phone)
/**
 * Phone, contact person and client order id are forwarded on every change, so their input-complete
 * events have nothing left to apply.
 */
internal fun ComposeOrderAddressPresenter.onPhoneInputComplete() = Unit
internal fun ComposeOrderAddressPresenter.onContactPersonChanged(name: String) = setContactPersonName(name)
internal fun ComposeOrderAddressPresenter.onContactPersonInputComplete() = Unit
internal fun ComposeOrderAddressPresenter.onClientOrderIdChanged(id: String) = setClientOrderId(id)
internal fun ComposeOrderAddressPresenter.onClientOrderIdInputComplete() = Unit
/**
 * This goes into the form directly at the point's index, not through the presenter. For example,
 * the block at position 1 sets entry 0.
 */
internal fun ComposeOrderAddressPresenter.onInvisibleMileNavigationInstructionsChanged(text: String) =
    form.setInvisibleMileNavigationInstructions(index, text)
internal fun ComposeOrderAddressPresenter.onInvisibleMileNavigationInstructionsInputComplete() = Unit
/**
 * The two instruction entries, invisible-mile and courier, open the same header handler.
 */
internal fun ComposeOrderAddressPresenter.onInvisibleMileNavigationInstructionsClicked() = onCourierInstructionsHeaderClick()
internal fun ComposeOrderAddressPresenter.onCourierInstructionsClicked() = onCourierInstructionsHeaderClick()
/**
 * Deleting clears the point's whole courier task in three writes to this point's entry only. The
 * money operation goes back to NO_OPERATION, the back payment to null, and the instructions to
 * null. The order's payment type is not written here.
 */
internal fun ComposeOrderAddressPresenter.onCourierInstructionDeleteClicked() {
    form.setMoneyOperation(index, MoneyOperation.NO_OPERATION)
    form.setBackPayment(index, null)
    form.setCourierInstructions(index, null)
}
/**
 * Dismissing the address form calls applyPendingCourierInstructions.
 */
internal fun ComposeOrderAddressPresenter.onAddressFormDismissed() = applyPendingCourierInstructions()
internal fun ComposeOrderAddressPresenter.onNonEditableFieldClicked() = Unit
/**
 * Choosing a phone from contacts takes two steps: first the permission request, then the picker.
 */
internal fun ComposeOrderAddressPresenter.onSelectPhoneFromContactsClicked() = viewState.requestContactsPermission()
internal fun ComposeOrderAddressPresenter.onContactsPermissionResult(isGranted: Boolean) {
    // The picker opens only when permission is granted. A denial or a cancelled request leaves the
    // form unchanged.
    if (isGranted) viewState.openContactPicker()
}
internal fun ComposeOrderAddressPresenter.onContactsPermissionRequestCancelled() = Unit
/**
 * A picked contact's phone replaces the one typed in, through the presenter.
 */
internal fun ComposeOrderAddressPresenter.onContactPhonePicked(phone: String) = replaceContactPhone(phone)
internal fun ComposeOrderAddressPresenter.onContactPhoneNotLoaded() = Unit
/**
 * This follows the contacts pattern: the current location is requested only when the permission
 * was granted.
 */
internal fun ComposeOrderAddressPresenter.onLocationPermissionResult(isGranted: Boolean) {
    if (isGranted) requestCurrentLocation()
}
internal fun ComposeOrderAddressPresenter.onLocationPermissionRequestCancelled() = Unit
internal fun ComposeOrderAddressPresenter.onDateTimeClicked() = onTimeClick()
/**
 * The picked date and its start and end times go to the presenter together, as one interval.
 */
internal fun ComposeOrderAddressPresenter.onDeliveryIntervalPicked(date: LocalDate, start: LocalTime, end: LocalTime) =
    setDeliveryInterval(date, start, end)
internal fun ComposeOrderAddressPresenter.onSameDayIntervalCentered() = Unit
/**
 * Removing a same-day time and removing a time interval both clear the point's whole delivery
 * interval.
 */
internal fun ComposeOrderAddressPresenter.onSameDayTimeRemoved() = clearDeliveryInterval()
internal fun ComposeOrderAddressPresenter.onTimeIntervalRemoved() = clearDeliveryInterval()
/**
 * The presenter is told whether this is the last address, read from the view model.
 */
internal fun ComposeOrderAddressPresenter.onRemoveAddressClicked() = onAddressRemoveRequested(viewModel.isLastAddress)
/**
 * Confirming the dialog removes this point's entry from the form. Cancelling only dismisses the
 * dialog.
 */
internal fun ComposeOrderAddressPresenter.onConfirmDialogConfirmed() = form.removeAddress(index)
internal fun ComposeOrderAddressPresenter.onConfirmDialogCancelled() = viewState.dismissDialog()
internal fun ComposeOrderAddressPresenter.onDiscardChangesConfirmed() = Unit
/**
 * The contactless flag is written straight into the form at the point's index.
 */
internal fun ComposeOrderAddressPresenter.onContactlessDeliveryChanged(isChecked: Boolean) =
    form.setContactlessDelivery(index, isChecked)

/**
 * This is the view model's flag under the name the fragment reads.
 */
internal val ComposeOrderAddressViewModel.isShouldShowContactlessDelivery: Boolean get() = shouldShowContactlessDelivery

/** The address field draws no underline when this is off. */
internal var TextInputLayout.isInputLineVisible: Boolean
    get() = boxStrokeWidth > 0
    set(visible) {
        // A visible line has a width of 1 when unfocused and 2 when focused. The getter reads only
        // the unfocused width, so any positive unfocused width counts as visible.
        boxStrokeWidth = if (visible) 1 else 0
        boxStrokeWidthFocused = if (visible) 2 else 0
    }

// A calculated point's arrival estimate and the window the server set for it.
internal val OrderItem.template: ApiTemplate? get() = arrivalInterval
/**
 * The start and finish times are exposed as DateTime under the names the block uses. Either one
 * can be null.
 */
internal val OrderItem.startDateTime: DateTime? get() = startTime
internal val OrderItem.endDateTime: DateTime? get() = finishTime

/** The error under the time field, pushed to an open same-day picker. */
internal fun com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day.SameDayTimePickerFragment.showTimeError(
    error: String?,
) = updateError(error)

/** The id of the order the form edits, under the name the address block reads it by. */
internal val ru.mibetec.model.order.local.Order.orderId: ru.mibetec.model.order.local.Order.Id get() = id
