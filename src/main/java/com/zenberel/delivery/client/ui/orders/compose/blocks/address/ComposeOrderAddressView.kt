/*
 * Defines what the address block's presenter can ask of its view and records those requests for
 * replay. Each abstract command is implemented twice, once by the fragment and once by
 * ComposeOrderAddressViewState. The default methods translate the presenter's calls into these
 * commands. Because the defaults call abstract methods, a default called on the view state goes
 * through the view state's overrides and is recorded like any other command.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderViewState
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day.SameDayTimePickerFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.standard.TimePickerFragment
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import org.joda.time.LocalDateTime
import ru.mibetec.model.compose_order.local.AddressSelectionParameters

/**
 * One address block of the order form. The fragment implements the commands under its own names;
 * the presenter gives them under others, which the defaults below join to the fragment's.
 */
interface ComposeOrderAddressView : MvpView {
    /**
     * Kept in the view state, so a view that attaches again gets the last bound model.
     */
    fun bindViewModel(viewModel: ComposeOrderAddressViewModel)
    fun openAddressSelection(addressSelectionParameters: AddressSelectionParameters)
    fun onAddressSelectionCancelled()
    fun openTimePicker(parameters: TimePickerFragment.Parameters)
    fun openSameDayTimePicker(parameters: SameDayTimePickerFragment.Parameters)
    fun setTimePickerRange(minDateTime: LocalDateTime, maxDateTime: LocalDateTime)
    fun openCourierInstructions()
    fun showErrorMessage(errorMessage: String, preventDuplicates: Boolean)
    fun showErrorSnackbar(errorMessage: String)
    fun showNeutralMessage(text: String)
    fun showConfirmDialog(text: String, okText: String, cancelText: String)
    fun dismissDialog()
    fun showDiscardChangesDialog()
    fun showLocationPermissionDialog()
    fun requestLocationPermission()
    fun requestContactsPermission()
    fun openContactPicker()
    fun openSystemSettings()

    /**
     * Each default below calls one abstract command, so on the view state it is recorded under
     * that command's tag and strategy.
     */
    fun updateViewModel(viewModel: ComposeOrderAddressViewModel) = bindViewModel(viewModel)
    fun showAddressSelection(parameters: AddressSelectionParameters) = openAddressSelection(parameters)
    fun showTimePicker(parameters: TimePickerFragment.Parameters) = openTimePicker(parameters)
    fun showSameDayTimePicker(parameters: SameDayTimePickerFragment.Parameters) = openSameDayTimePicker(parameters)
    fun showCourierInstructionsHeader() = openCourierInstructions()
    fun showMessage(message: String) = showNeutralMessage(message)
    /**
     * The one-argument error and the payment warning always ask to prevent duplicates.
     */
    fun showErrorMessage(errorMessage: String) = showErrorMessage(errorMessage, true)
    fun showPaymentWarning(message: String) = showErrorMessage(message, true)
    fun showLocationPermissionRequest() = showLocationPermissionDialog()

    /** Location is detected once the permission is known to be granted. */
    fun startLocationDetection() = requestLocationPermission()

    /**
     * Title and message become one two-line text, and the cancel text is empty: a title of Remove
     * and a message of Are you sure become Remove on the first line and Are you sure on the
     * second.
     */
    fun showRemoveConfirmation(title: String, message: String, positiveText: String) =
        showConfirmDialog("$title\n$message", positiveText, "")

    /** The calculated limits of the point's time bound its time picker. */
    fun showDateTime(start: LocalDateTime?, end: LocalDateTime?) {
        // Without both ends, the picker keeps the range it already had.
        if (start != null && end != null) setTimePickerRange(start, end)
    }

    /**
     * Works only when the view is a Fragment: it dismisses the child dialog tagged time_picker,
     * and does nothing if none is shown. The view state overrides this method so that the call is
     * recorded first.
     */
    fun hideTimePicker() {
        ((this as? Fragment)?.childFragmentManager?.findFragmentByTag("time_picker") as? DialogFragment)?.dismiss()
    }

    // The field, the suggestions and the errors are drawn from the view model, which the next
    // form update renders again.
    fun clearAddressField() = Unit
    fun hideAddressSuggestions() = Unit
    fun hideInvisibleMileError() = Unit
    fun hideCourierInstructionsError() = Unit
}

/**
 * Records bindViewModel, setTimePickerRange and the dialog commands so they are replayed to a view
 * that reattaches; every other command runs on one view once.
 */
class ComposeOrderAddressViewState : ComposeOrderViewState<ComposeOrderAddressView>(), ComposeOrderAddressView {
    override fun bindViewModel(viewModel: ComposeOrderAddressViewModel) = kept("bindViewModel") { it.bindViewModel(viewModel) }
    override fun openAddressSelection(addressSelectionParameters: AddressSelectionParameters) =
        once("openAddressSelection") { it.openAddressSelection(addressSelectionParameters) }
    override fun onAddressSelectionCancelled() = once("onAddressSelectionCancelled") { it.onAddressSelectionCancelled() }
    override fun openTimePicker(parameters: TimePickerFragment.Parameters) = once("openTimePicker") { it.openTimePicker(parameters) }
    override fun openSameDayTimePicker(parameters: SameDayTimePickerFragment.Parameters) =
        once("openSameDayTimePicker") { it.openSameDayTimePicker(parameters) }
    override fun setTimePickerRange(minDateTime: LocalDateTime, maxDateTime: LocalDateTime) =
        kept("setTimePickerRange") { it.setTimePickerRange(minDateTime, maxDateTime) }
    override fun openCourierInstructions() = once("openCourierInstructions") { it.openCourierInstructions() }
    override fun showErrorMessage(errorMessage: String, preventDuplicates: Boolean) =
        once("showErrorMessage") { it.showErrorMessage(errorMessage, preventDuplicates) }
    override fun showErrorSnackbar(errorMessage: String) = once("showErrorSnackbar") { it.showErrorSnackbar(errorMessage) }
    override fun showNeutralMessage(text: String) = once("showNeutralMessage") { it.showNeutralMessage(text) }
    /**
     * Confirm and dismiss share the dialog tag, so only the later of the two is kept: after a
     * dismiss, a view that reattaches is not shown the dialog again.
     */
    override fun showConfirmDialog(text: String, okText: String, cancelText: String) =
        kept("dialog") { it.showConfirmDialog(text, okText, cancelText) }
    override fun dismissDialog() = kept("dialog") { it.dismissDialog() }
    override fun showDiscardChangesDialog() = once("showDiscardChangesDialog") { it.showDiscardChangesDialog() }
    override fun showLocationPermissionDialog() = once("showLocationPermissionDialog") { it.showLocationPermissionDialog() }
    override fun requestLocationPermission() = once("requestLocationPermission") { it.requestLocationPermission() }
    override fun requestContactsPermission() = once("requestContactsPermission") { it.requestContactsPermission() }
    override fun openContactPicker() = once("openContactPicker") { it.openContactPicker() }
    override fun openSystemSettings() = once("openSystemSettings") { it.openSystemSettings() }
    /**
     * Overridden so that the recorded command reaches the fragment, which runs the dismissing
     * default.
     */
    override fun hideTimePicker() = once("hideTimePicker") { it.hideTimePicker() }
}

class `ComposeOrderAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A fresh view state for each presenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ComposeOrderAddressViewState()
}
