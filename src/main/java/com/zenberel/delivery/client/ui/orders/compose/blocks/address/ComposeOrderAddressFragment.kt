/*
 * Shows and edits one address point of an order being composed, acting as the Moxy view for
 * ComposeOrderAddressPresenter. Data flows one way into the screen: the presenter pushes a
 * ComposeOrderAddressViewModel to bindViewModel, which hands each section to its own bind method.
 * Input flows the other way: listeners set up in onViewCreated, and callbacks from the time
 * pickers, the address selection activity, courier instructions and permission requests, all
 * forward to presenter methods. A contact picked from the system contacts is turned into a phone
 * number here, and the result reaches the presenter only once the fragment has started. Any field
 * missing from the view model's editableFields is greyed out, and a click on it is sent to
 * onNonEditableFieldClicked.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import com.borzodelivery.base.permissions.PermissionRequestCallback
import com.borzodelivery.base.permissions.PermissionRequestToken
import com.borzodelivery.base.permissions.PermissionsReport
import com.borzodelivery.base.permissions.requestPermission
import com.zenberel.delivery.client.databinding.ComposeOrderAddressFragmentBinding
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.courier_instructions.CourierInstructionsFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.courier_instructions.CourierInstructionsListener
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day.SameDayTimePickerFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.standard.TimePickerFragment
import com.zenberel.delivery.client.ui.orders.create.address_selection.AddressSelectionActivity
import com.zenberel.delivery.client.ui.orders.create.address_selection.AddressSelectionListener
import com.zenberel.delivery.client.ui.permission_dialog.location.CallerType
import com.zenberel.delivery.client.ui.permission_dialog.location.LocationPermissionFragment
import com.zenberel.delivery.client.ui.utils.expandable.ExpandableContainer
import javax.inject.Provider
import javax.inject.Inject
import moxy.ktx.MoxyKtxDelegate
import navigation.SystemSettingsNavigation
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.formatter.phone.local.PhoneFormatListener
import ru.mibetec.base.formatter.phone.local.attachPhoneFormatter
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.base.utils.HighlightTextStyler
import ru.mibetec.base.utils.recordError
import ru.mibetec.base.utils.setDebouncedClickListener
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setTextOrGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.toDensityPixels
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.compose_order.local.AddressSelection
import ru.mibetec.model.compose_order.local.AddressSelectionParameters
import ru.mibetec.model.compose_order.local.SameDayDeliveryInterval
import ru.mibetec.model.compose_order.remote.AddressParameter
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Serves both as the presenter's view and as the listener for several child screens. Most
 * callbacks from those screens drop their index argument and pass only the payload to the
 * presenter.
 */
class ComposeOrderAddressFragment :
    ComposeOrderBlockFragment<ComposeOrderBlock.Address>(),
    ComposeOrderAddressView,
    AddressSelectionListener,
    TimePickerFragment.TimePickerListener,
    SameDayTimePickerFragment.SameDayIntervalListener,
    CourierInstructionsListener {
    @Inject
    lateinit var systemSettingsNavigation: SystemSettingsNavigation

    @Inject
    lateinit var presenterProvider: Provider<ComposeOrderAddressPresenter>

    @Inject
    lateinit var phoneFormatUtils: PhoneFormatUtils

    /**
     * Holds only the dialog built by showConfirmDialog, so dismissDialog can close it later. The
     * discard-changes dialog is never stored here, so dismissDialog does not close it.
     */
    private var dialog: DAlertDialog? = null
    /**
     * True while an error snackbar shown with preventDuplicates is on screen. The snackbar's
     * dismiss listener sets it back to false.
     */
    private var errorSnackbarShown = false

    /**
     * The presenter is created on demand from presenterProvider. Moxy keys it within mvpDelegate
     * by the presenter class name followed by ".presenter".
     */
    private val presenterDelegate =
        MoxyKtxDelegate(
            mvpDelegate,
            ComposeOrderAddressPresenter::class.java.name + ".presenter",
        ) { presenterProvider.get() }

    private val presenter by presenterDelegate

    private val enabledTextColor by lazy {
        ResourcesCompat.getColor(resources, ColorIds.textEnabled, null)
    }

    /**
     * Resolved on first use, so resources is read only after the fragment is attached. The value
     * is then cached for the fragment's lifetime.
     */
    val disabledTextColor by lazy {
        ResourcesCompat.getColor(resources, ColorIds.textDisabled, null)
    }

    /**
     * The formatter calls this on each formatting pass. The formatted text always goes to
     * onPhoneChanged, and onPhoneInputComplete follows only when formatting succeeded. The
     * normalized number is not used.
     */
    private val phoneFormatListener =
        object : PhoneFormatListener {
            override fun onPhoneFormatted(
                success: Boolean,
                normalizedPhone: String,
                formattedPhone: String,
            ) {
                presenter.onPhoneChanged(formattedPhone)
                if (success) presenter.onPhoneInputComplete()
            }
        }

    private val binding by viewBinding(ComposeOrderAddressFragmentBinding::inflate)

    /**
     * Becomes true in onStart after queued actions have run. Until then, runWhenStarted collects
     * work in pendingActions.
     */
    private var started = false
    private val pendingActions = ArrayList<Runnable>()

    /**
     * Looks up the child picker that openTimePicker adds under the "time_picker" tag. It returns
     * null when the fragment is not added, because childFragmentManager can only be used while
     * attached, and also when no picker of that type is open.
     */
    private val timePicker: TimePickerFragment?
        get() =
            if (isAdded) {
                val frag = childFragmentManager.findFragmentByTag("time_picker")
                frag as? TimePickerFragment
            } else {
                null
            }

    /**
     * Same lookup as timePicker, using the "same_day_time_picker" tag from openSameDayTimePicker.
     */
    private val sameDayTimePicker: SameDayTimePickerFragment?
        get() =
            if (isAdded) {
                val frag = childFragmentManager.findFragmentByTag("same_day_time_picker")
                frag as? SameDayTimePickerFragment
            } else {
                null
            }

    override fun onAddressSelectionCancelled() = presenter.onAddressSelectionCancelled()

    /**
     * Binds the expanded state and the header of the block.
     */
    private fun bindMapBlock(viewModel: ComposeOrderAddressViewModel) {
        binding.addressBlockContainer.isExpanded = viewModel.isExpanded
        binding.pointNumberView.text = viewModel.position.toString()
        binding.pointHeaderView.text = viewModel.pointHeaderText
    }

    private fun bindEta(viewModel: ComposeOrderAddressViewModel) {
        val eta = viewModel.etaText
        // Null and empty both hide the ETA row, through different paths. For example, "" leaves
        // isVisible false, while "12 min" shows the row with that text.
        if (eta == null) {
            binding.etaCl.setGone()
        } else {
            binding.etaCl.isVisible = eta.isNotEmpty()
            binding.etaTextView.text = eta
        }
    }

    /**
     * Binds invisible mile navigation instructions.
     */
    private fun bindInvisibleMileInstructions(viewModel: ComposeOrderAddressViewModel) {
        if (viewModel.isInvisibleMileNavigationInstructionsHidden) {
            binding.invisibleMileNavigationInstructionsInputLayout.setGone()
        } else {
            binding.invisibleMileNavigationInstructionsInputLayout.setVisible()
            binding.invisibleMileNavigationInstructionsEditText.setPlainText(viewModel.invisibleMileNavigationInstructions)
            binding.invisibleMileNavigationInstructionsInputLayout.hint = viewModel.invisibleMileNavigationInstructionsHint
            if (viewModel.invisibleMileNavigationInstructionsError.isNullOrBlank()) {
                binding.invisibleMileNavigationInstructionsInputLayout.error = null
                binding.invisibleMileNavigationInstructionsInputLayout.isErrorEnabled = false
            } else {
                binding.invisibleMileNavigationInstructionsInputLayout.error = viewModel.invisibleMileNavigationInstructionsError
                binding.invisibleMileNavigationInstructionsInputLayout.isErrorEnabled = true
            }
            // Not focusable in touch mode, so the field acts as a button: a tap asks the presenter
            // to open the instructions editor instead of showing a keyboard.
            binding.invisibleMileNavigationInstructionsEditText.isFocusableInTouchMode = false
            binding.invisibleMileNavigationInstructionsEditText.setOnClickListener {
                presenter.onInvisibleMileNavigationInstructionsClicked()
            }

            // Field not editable
            val editableFields = viewModel.editableFields
            // A null editableFields means no restriction. A non-null set without this parameter
            // greys the text and replaces the click listener above, so a tap only reports the
            // locked field.
            if (editableFields != null && !editableFields.contains(AddressParameter.INVISIBLE_MILE_NAVIGATION_INSTRUCTIONS)) {
                binding.invisibleMileNavigationInstructionsEditText.setTextColor(disabledTextColor)
                binding.invisibleMileNavigationInstructionsEditText.isFocusableInTouchMode = false
                binding.invisibleMileNavigationInstructionsEditText.setOnClickListener { presenter.onNonEditableFieldClicked() }
            }
        }
    }

    private fun bindPhone(viewModel: ComposeOrderAddressViewModel) {
        binding.phoneInputLayout.hint = viewModel.phoneHint
        binding.phoneEditText.setPlainText(viewModel.contactPhone)

        if (viewModel.contactPhoneError.isNullOrBlank()) {
            binding.phoneInputLayout.error = null
            binding.phoneInputLayout.isErrorEnabled = false
        } else {
            binding.phoneInputLayout.error = viewModel.contactPhoneError
            binding.phoneInputLayout.isErrorEnabled = true
        }

        // The contacts button appears only when the view model enables picking from contacts. Its
        // click starts the permission and picker flow through the presenter.
        binding.selectPhoneFromContactsButton.isVisible =
            viewModel.isSelectPhoneFromContractEnabled

        // Field not editable
        val editableFields = viewModel.editableFields
        // Only a non-null editableFields that lacks PHONE locks the field. Here the phone listener
        // and formatter stay attached, and only the color and click target change.
        if (editableFields != null && !editableFields.contains(AddressParameter.PHONE)) {
            binding.phoneEditText.setTextColor(disabledTextColor)
            binding.phoneEditText.setOnClickListener { presenter.onNonEditableFieldClicked() }
        }
    }

    /**
     * Binds the "Delete address" item.
     */
    private fun bindRemoveAddress(viewModel: ComposeOrderAddressViewModel) {
        binding.removeAddressView.text = viewModel.removeAddressButtonText
        binding.removeAddressFl.isVisible = viewModel.isDeleteButtonVisible
    }

    /**
     * Runs the action at once after onStart. Before that, it queues the action so onStart can run
     * it. onActivityResult uses this so the presenter is not called before the fragment has
     * started.
     */
    private fun runWhenStarted(action: Runnable) {
        if (started) {
            action.run()
        } else {
            pendingActions.add(action)
        }
    }

    private fun applyViewTags() {
        // Each block's views get tags prefixed with its index, so identical layouts in several
        // blocks can be told apart. For example, block.index 2 tags the phone field
        // "address2_phone".
        val prefix = "address${block.index}_"
        binding.addressEditText.tag = prefix + "address"
        binding.entranceView.tag = prefix + "entrance"
        binding.floorView.tag = prefix + "floor"
        binding.apartmentView.tag = prefix + "apartment"
        binding.phoneEditText.tag = prefix + "phone"
        binding.dateTimeContainer.tag = prefix + "dateTime"
        binding.dateTimeView.tag = prefix + "date"
        binding.additionalDetailsContainer.tag = prefix + "additional"
        binding.contactPersonEditText.tag = prefix + "contactPerson"
        binding.clientOrderIdEditText.tag = prefix + "clientOrderId"
        binding.removeAddressView.tag = prefix + "delete"
    }

    /**
     * Binds courier instructions.
     */
    private fun bindCourierInstructions(viewModel: ComposeOrderAddressViewModel) {
        binding.courierInstructionsTitleView.text = viewModel.courierInstructionsTitle
        binding.courierInstructionErrorView.setTextOrGone(viewModel.courierInstructionsError)

        // With no note and no money amount, the collapsed description is shown. Otherwise a
        // details area lists the money amount, card number and comment.
        if (viewModel.note.isBlank() &&
            viewModel.courierInstructionsMoneyAmount == null
        ) {
            binding.courierInstructionsDetails.setGone()
            binding.courierInstructionsDescription.setTextOrGone(viewModel.courierInstructionsDescription)
            // Set after setTextOrGone, so the description's final visibility depends only on there
            // being no instructions error.
            binding.courierInstructionsDescription.isVisible = viewModel.courierInstructionsError.isNullOrBlank()
        } else {
            // Labeled texts for the money amount and card number are styled with the highlight and
            // enabled text colors.
            val labelStyler =
                HighlightTextStyler(
                    ResourcesCompat.getColor(resources, ColorIds.textHighlight, null),
                    ResourcesCompat.getColor(resources, ColorIds.textEnabled, null),
                )

            val notes = viewModel.note.takeUnless { it.isBlank() }
            val moneyOperationNote = viewModel.courierInstructionsMoneyAmount?.let { labelStyler.buildLabeledText(it) }
            val giftCardNote = viewModel.courierInstructionsCardNumber?.let { labelStyler.buildLabeledText(it) }

            binding.courierInstructionsDetails.setVisible()
            binding.courierInstructionsDescription.setGone()
            binding.courierInstructionMoneyAmountView.setTextOrGone(moneyOperationNote)
            binding.courierInstructionCardNumberView.setTextOrGone(giftCardNote)
            binding.courierInstructionCommentView.setTextOrGone(notes)

            if (viewModel.isMoneyOperationEditable) {
                binding.courierInstructionDeleteView.setVisible()
                binding.courierInstructionsDeleteClickArea.setVisible()
            } else {
                binding.courierInstructionDeleteView.setGone()
                binding.courierInstructionsDeleteClickArea.setGone()
            }

            binding.courierInstructionDeleteView.text = viewModel.courierInstructionDeleteText
            binding.courierInstructionDeleteView.setOnClickListener { presenter.onCourierInstructionDeleteClicked() }
            binding.courierInstructionsDeleteClickArea.setOnClickListener { presenter.onCourierInstructionDeleteClicked() }
        }

        // These lines run after either branch, so the delete views always end up visible exactly
        // when isCourierInstructionsEditable is true. This holds whatever the
        // isMoneyOperationEditable branch set earlier.
        binding.courierInstructionDeleteView.isVisible = viewModel.isCourierInstructionsEditable
        binding.courierInstructionsDeleteClickArea.isVisible = viewModel.isCourierInstructionsEditable

        // When the instructions can't be edited, the header's click listener from onViewCreated is
        // replaced. A tap then only reports the locked field.
        if (!viewModel.isCourierInstructionsEditable) {
            binding.courierInstructionsHeader.setOnClickListener {
                presenter.onNonEditableFieldClicked()
            }
        }
    }

    /**
     * Binds the contact person form; it is hidden while no contact phone is set.
     */
    private fun bindContactPerson(viewModel: ComposeOrderAddressViewModel) {
        // An empty contact phone hides the whole contact person field. Its hint, text and error
        // are bound only when a phone is present.
        if (viewModel.contactPhone.isEmpty()) {
        binding.contactPersonInputLayout.visibility = View.GONE
    } else {
        binding.contactPersonInputLayout.visibility = View.VISIBLE
        binding.contactPersonInputLayout.hint = viewModel.contactPersonHint
        binding.contactPersonEditText.setPlainText(viewModel.contactPersonName)
        if (viewModel.contactPersonNameError.isNullOrBlank()) {
            binding.contactPersonInputLayout.error = null
            binding.contactPersonInputLayout.isErrorEnabled = false
        } else {
            binding.contactPersonInputLayout.error = viewModel.contactPersonNameError
            binding.contactPersonInputLayout.isErrorEnabled = true
        }

        val editableFields = viewModel.editableFields
        // Same locking rule as the other fields: it applies only when editableFields is non-null
        // and lacks CONTACT_PERSON.
        if (editableFields != null && !editableFields.contains(AddressParameter.CONTACT_PERSON)) {
            binding.contactPersonEditText.setTextColor(disabledTextColor)
            binding.contactPersonEditText.setOnClickListener { presenter.onNonEditableFieldClicked() }
        }
    }
    }

    /**
     * Binds contactless delivery switch.
     */
    private fun bindContactlessDelivery(viewModel: ComposeOrderAddressViewModel) {
        binding.contactlessDeliveryContainer.isVisible = viewModel.isShouldShowContactlessDelivery
        binding.contactlessDeliveryLabelView.text = viewModel.contactlessDeliveryLabel
        binding.contactlessDeliverySwitch.isChecked = viewModel.isContactlessDelivery

        val editableFields = viewModel.editableFields
        if (editableFields != null && !editableFields.contains(AddressParameter.IS_CONTACTLESS_DELIVERY)) {
            binding.contactlessDeliveryLabelView.setTextColor(disabledTextColor)
            // The touch listener marks the switch not clickable and reports the locked field. It
            // returns false, so the touch event is not consumed here.
            binding.contactlessDeliverySwitch.setOnTouchListener { _, _ ->
                binding.contactlessDeliverySwitch.isClickable = false
                presenter.onNonEditableFieldClicked()
                false
            }
        }
    }

    /**
     * Binds the client order ID form.
     */
    private fun bindClientOrderId(viewModel: ComposeOrderAddressViewModel) {
        binding.clientOrderIdInputLayout.hint = viewModel.clientOrderHint
        binding.clientOrderIdEditText.setPlainText(viewModel.clientOrderId)
        if (viewModel.clientOrderIdError.isNullOrBlank()) {
            binding.clientOrderIdInputLayout.error = null
            binding.clientOrderIdInputLayout.isErrorEnabled = false
        } else {
            binding.clientOrderIdInputLayout.error = viewModel.clientOrderIdError
            binding.clientOrderIdInputLayout.isErrorEnabled = true
        }

        val editableFields = viewModel.editableFields
        if (editableFields != null && !editableFields.contains(AddressParameter.CLIENT_ORDER_ID)) {
            binding.clientOrderIdEditText.setTextColor(disabledTextColor)
            binding.clientOrderIdEditText.setOnClickListener { presenter.onNonEditableFieldClicked() }
        }
    }

    /**
     * viewModel.run makes the view model's properties readable without a prefix inside this
     * method.
     */
    private fun bindDeliveryInterval(viewModel: ComposeOrderAddressViewModel) = viewModel.run {
        binding.dateTimeHintView.text = datePickerHint
        if (isDateSelectionVisible) {
            binding.dateTimeContainer.visibility = View.VISIBLE
            binding.dateTimeView.text = dateTimeText
            if (timeError.isNullOrBlank()) {
                binding.timeErrorView.visibility = View.GONE
            } else {
                binding.timeErrorView.visibility = View.VISIBLE
                binding.timeErrorView.text = timeError
            }
            // Any picker that is open gets the same time error shown on the block. A missing
            // picker is skipped through the null-safe call.
            timePicker?.showTimeError(timeError)
            sameDayTimePicker?.showTimeError(timeError)
        } else {
            binding.dateTimeContainer.visibility = View.GONE
            binding.timeErrorView.visibility = View.GONE
        }

        val editableFields = viewModel.editableFields
        // The date and time are locked only when both DELIVERY_INTERVAL_START and
        // DELIVERY_INTERVAL_END are missing from editableFields. If only the end is listed, for
        // example, the picker still opens normally.
        if (editableFields != null && !editableFields.contains(AddressParameter.DELIVERY_INTERVAL_START) && !editableFields.contains(AddressParameter.DELIVERY_INTERVAL_END)) {
            binding.dateTimeView.setTextColor(disabledTextColor)
            binding.dateTimeContainer.setOnClickListener { presenter.onNonEditableFieldClicked() }
        }
    }

    override fun showErrorMessage(errorMessage: String, preventDuplicates: Boolean) {
        if (preventDuplicates) {
            if (errorSnackbarShown.not()) {
                // Only one such error snackbar is shown at a time.
                errorSnackbarShown = true

                // The de-duplicated snackbar is given the activity's content frame and stays up
                // for 5000 ms. Any further call with preventDuplicates in that time is dropped
                // until it is dismissed.
                val decorViewGroup = requireActivity().window.decorView.findViewById<FrameLayout>(android.R.id.content)
                SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, errorMessage, decorViewGroup).apply {
                    setOnDismissListener { errorSnackbarShown = false }
                    setDuration(Duration(5000L))
                }.show()
            }
        } else {
            // Without preventDuplicates, every call shows a new snackbar and the
            // errorSnackbarShown flag is left alone.
            SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, errorMessage).show()
        }
    }

    override fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * The dialog is kept in the dialog field so dismissDialog can close it. Both buttons report
     * the user's choice back to the presenter.
     */
    override fun showConfirmDialog(text: String, okText: String, cancelText: String) {
        dialog =
            DAlertDialog(
                requireContext(),
                AlertMessageBuilder(requireContext()).apply {
                    setCancelable(true)
                    setMessage(text)
                    setTitle(null)
                    setNegativeButton(cancelText) { _, _ -> presenter.onConfirmDialogCancelled() }
                    setPositiveButton(okText) { _, _ -> presenter.onConfirmDialogConfirmed() }
                }.create(),
            )
        dialog?.show()
    }

    override fun showErrorSnackbar(errorMessage: String) {
        SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, errorMessage).show()
    }

    /**
     * Passes the date, time and time1 from the standard picker straight to the presenter. The
     * block index is not forwarded.
     */
    override fun onDeliveryIntervalPicked(date: LocalDate, time: LocalTime, time1: LocalTime, index: Int) {
        presenter.onDeliveryIntervalPicked(date, time, time1)
    }

    override fun onIntervalSelected(interval: SameDayDeliveryInterval, index: Int) {
        presenter.onSameDayIntervalSelected(interval)
    }

    override fun openTimePicker(parameters: TimePickerFragment.Parameters) {
        TimePickerFragment.show(this, parameters, "time_picker")
    }

    override fun onIntervalCentered(index: Int) {
        presenter.onSameDayIntervalCentered()
    }

    override fun showLocationPermissionDialog() {
        // Dismissing the panel triggers nothing; no close listener is set for it.
        TrivialBottomPanelFlowFragment.newInstance(
            { FragmentScreen { LocationPermissionFragment.newInstance(CallerType.ORDER_FORM) } },
            TrivialBottomPanelFlowFragment.HeightMode.WRAP,
            true,
        ).show(childFragmentManager, "locationPermissionFragment")
    }

    override fun onAddressSelected(selection: AddressSelection) = presenter.onAddressSelected(selection)

    override fun requestLocationPermission() {
        // Fine location is requested without showing a rationale, since the token proceeds at
        // once. The grant result and any cancellation go to separate presenter methods.
        requestPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION,
            object : PermissionRequestCallback {
                override fun onRationaleRequired(token: PermissionRequestToken) {
                    token.proceed()
                }

                override fun onPermissionResult(report: PermissionsReport) {
                    presenter.onLocationPermissionResult(report.isGranted)
                }

                override fun onPermissionRequestCancelled() {
                    presenter.onLocationPermissionRequestCancelled()
                }
            },
        )
    }

    override fun showNeutralMessage(text: String) {
        val decorViewGroup = requireActivity().window.decorView.findViewById<FrameLayout>(android.R.id.content)
        SnackbarPlus.make(requireView(), SnackbarPlus.Style.NEUTRAL, text, decorViewGroup).apply {
            setDuration(Duration(5000L))
        }.show()
    }

    /**
     * Only the confirm button triggers presenter work. The negative button has no handler, so
     * choosing it just closes the dialog.
     */
    override fun showDiscardChangesDialog() {
        DAlertDialog(
            requireContext(),
            AlertMessageBuilder(requireContext()).apply {
                setCancelable(true)
                setIcon(AlertIcon.Warning)
                setMessageResource(StringIds.discardChangesMessage)
                setTitle(null)
                setPositiveButtonResource(StringIds.discardChangesConfirm, AlertMessageOption.Style.DANGER) { _, _ ->
                    presenter.onDiscardChangesConfirmed()
                }
                setNegativeButtonResource(StringIds.discardChangesCancel, AlertMessageOption.Style.NEUTRAL, null)
            }.create(),
        ).show()
    }

    override fun openContactPicker() {
        // Picking from the phone data URI returns the URI of one phone row. That lets
        // readPhoneFromContactData read the NUMBER column straight from the result. The reply
        // arrives in onActivityResult under REQUEST_CODE_PICK_CONTACT.
        val contactPickerIntent = Intent(Intent.ACTION_PICK)
        contactPickerIntent.data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        startActivityForResult(contactPickerIntent, REQUEST_CODE_PICK_CONTACT)
    }

    override fun openSystemSettings() {
        systemSettingsNavigation.openSettings(this)
    }

    /**
     * Works like requestLocationPermission, but for READ_CONTACTS and the presenter's contacts
     * result methods.
     */
    override fun requestContactsPermission() {
        requestPermission(
            activity,
            Manifest.permission.READ_CONTACTS,
            object : PermissionRequestCallback {
                override fun onRationaleRequired(token: PermissionRequestToken) {
                    token.proceed()
                }

                override fun onPermissionResult(report: PermissionsReport) {
                    presenter.onContactsPermissionResult(report.isGranted)
                }

                override fun onPermissionRequestCancelled() {
                    presenter.onContactsPermissionRequestCancelled()
                }
            },
        )
    }

    override fun openAddressSelection(addressSelectionParameters: AddressSelectionParameters) {
        AddressSelectionActivity.start(this, REQUEST_CODE_SELECT_ADDRESS, addressSelectionParameters)
    }

    override fun setTimePickerRange(minDateTime: LocalDateTime, maxDateTime: LocalDateTime) {
        timePicker?.setTimeRange(minDateTime, maxDateTime)
    }

    override fun onSameDayTimeRemoved(index: Int) {
        presenter.onSameDayTimeRemoved()
    }

    override fun onTimeIntervalRemoved(index: Int) {
        presenter.onTimeIntervalRemoved()
    }

    /**
     * Reads the NUMBER column from the first row of the picked URI and formats it with
     * phoneFormatUtils. It returns null when the query returns no cursor or no rows. A URI whose
     * rows lack that column throws, which resolvePhoneFromContact catches.
     */
    private fun readPhoneFromContactData(contactUri: Uri): String? {
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
        return requireContext().contentResolver.query(contactUri, projection, null, null, null)?.use {
            if (it.moveToFirst()) { // we got a result. get the phone number
                val columnIndex =
                    it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val phoneNumber = it.getString(columnIndex)
                phoneFormatUtils.formatPhone(phoneNumber)
            } else {
                null
            }
        }
    }

    /**
     * Fallback path: reads the contact's LOOKUP_KEY from the picked URI, then queries the phone
     * table for rows with that key. The number is returned without formatting.
     */
    private fun lookupPhoneFromContact(contactUri: Uri): String? {
        val lookupKey: String? = requireContext().contentResolver.query(
            contactUri,
            arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
            ),
            null,
            null,
            null,
        )?.use {
            if (it.moveToFirst()) {
                it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.LOOKUP_KEY))
            } else {
                null
            }
        }

        // With no lookup key, there is nothing to search the phone table for.
        if (lookupKey == null) return null

        return requireContext().contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            "${ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY} = ?",
            arrayOf(lookupKey),
            null,
        )?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
                // This return leaves lookupPhoneFromContact itself, because use is inline, so the
                // number comes straight out of the method.
                return it.getString(columnIndex)
            } else {
                null
            }
        }
    }

    /**
     * Tries the direct read first. A null result or any throwable moves on to the lookup-key path.
     * If that also yields null or throws, the error is recorded and null is returned.
     */
    private fun resolvePhoneFromContact(contactUri: Uri): String? {
        return try {
            readPhoneFromContactData(contactUri) ?: throw CannotLoadPhoneException()
        } catch (e: Throwable) {
            try {
                lookupPhoneFromContact(contactUri) ?: throw CannotLoadPhoneException()
            } catch (e: Throwable) {
                recordError(CannotLoadPhoneException())
                null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes tell the two results apart. Anything not RESULT_OK, such as the user
        // backing out, is ignored.
        if (requestCode == REQUEST_CODE_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            val contactUri = data?.data
            // The phone is resolved right away, while data is at hand. Only the presenter call is
            // deferred until the fragment has started.
            val phone = if (contactUri == null) null else resolvePhoneFromContact(contactUri)

            runWhenStarted {
                if (phone != null) {
                    presenter.onContactPhonePicked(phone)
                } else {
                    presenter.onContactPhoneNotLoaded()
                }
            }
        } else if (requestCode == REQUEST_CODE_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            // The address selection result is read from the "address_selection" extra and handled
            // the same way as a direct AddressSelectionListener callback.
            val selection = data!!.extras!!.getParcelable<AddressSelection>("address_selection")!!
            onAddressSelected(selection)
        }
    }

    /**
     * Used as a signal inside resolvePhoneFromContact to move to the next strategy, and as the
     * error recorded when both strategies fail.
     */
    private class CannotLoadPhoneException(cause: Throwable? = null) : RuntimeException(cause)

    /**
     * Returns the root of the binding that the viewBinding delegate inflates.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = binding.root

    override fun onStart() {
        super.onStart()

        // Queued actions run in the order they were added. The list is then cleared so none of
        // them runs twice.
        for (action in pendingActions) {
            action.run()
        }
        pendingActions.clear()
        started = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collapsing or expanding the block is reported to the presenter. Visibility changes are
        // ignored.
        binding.addressBlockContainer.setOnStateChangedListener(
            object : ExpandableContainer.OnStateChangedListener {
                override fun onExpansionChanged(isExpanded: Boolean) {
                    presenter.onBlockExpansionChanged(isExpanded)
                }

                override fun onVisibilityChanged(isVisible: Boolean) {
                    // no op
                }
            },
        )
        // The address field has no input line and no compound drawables; it acts only as a tap
        // target that opens address selection.
        binding.addressInputLayout.isInputLineVisible = false
        binding.addressEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.addressEditText.setOnClickListener { presenter.onAddressClicked() }
        // Tapping the entrance details row does the same as the choose-on-map button.
        binding.entranceDetailsContainer.setOnClickListener {
            presenter.onChooseOnMapClicked()
        }
        binding.currentPositionButton.setOnClickListener {
            presenter.onCurrentPositionClicked()
        }
        binding.chooseOnMapButton.setOnClickListener {
            presenter.onChooseOnMapClicked()
        }

        binding.invisibleMileNavigationInstructionsEditText.setOnTextChangedByUser {
            presenter.onInvisibleMileNavigationInstructionsChanged(it)
        }
        binding.invisibleMileNavigationInstructionsEditText.setOnTextInputComplete {
            presenter.onInvisibleMileNavigationInstructionsInputComplete()
        }
        // Formatting results from the phone field reach the presenter through phoneFormatListener,
        // not through a text-changed listener.
        phoneFormatUtils.attachPhoneFormatter(binding.phoneEditText, listener = phoneFormatListener)
        binding.selectPhoneFromContactsButton.setOnClickListener {
            presenter.onSelectPhoneFromContactsClicked()
        }
        binding.dateTimeContainer.setOnClickListener {
            presenter.onDateTimeClicked()
        }
        binding.dateTimeButton.setOnClickListener {
            presenter.onDateTimeClicked()
        }
        binding.additionalDetailsContainer.setOnStateChangedListener(
            object : ExpandableContainer.OnStateChangedListener {
                override fun onExpansionChanged(isExpanded: Boolean) {
                    presenter.onAdditionalDetailsExpansionChanged(isExpanded)
                }

                override fun onVisibilityChanged(isVisible: Boolean) {
                    // no op
                }
            },
        )
        binding.contactPersonEditText.setOnTextChangedByUser { presenter.onContactPersonChanged(it) }
        binding.contactPersonEditText.setOnTextInputComplete { presenter.onContactPersonInputComplete() }
        binding.clientOrderIdEditText.setOnTextChangedByUser { presenter.onClientOrderIdChanged(it) }
        binding.clientOrderIdEditText.setOnTextInputComplete { presenter.onClientOrderIdInputComplete() }
        binding.removeAddressView.setOnClickListener { presenter.onRemoveAddressClicked() }

        binding.courierInstructionsHeader.setDebouncedClickListener {
            presenter.onCourierInstructionsClicked()
        }

        binding.contactlessDeliverySwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onContactlessDeliveryChanged(isChecked)
        }

        // The tags need block.index, so this runs once the view exists and the block arguments are
        // set.
        applyViewTags()
    }

    override fun openCourierInstructions() {
        // Focus is taken from whatever view holds it before the courier instructions screen is
        // created for this block's index.
        requireActivity().currentFocus?.clearFocus()
        CourierInstructionsFragment.newInstance(
            this,
            "CourierInstructionsFragment",
            block.index,
        )
    }

    override fun openSameDayTimePicker(parameters: SameDayTimePickerFragment.Parameters) {
        SameDayTimePickerFragment.show(this, parameters, "same_day_time_picker")
    }

    override fun onAddressFormDismissed() = presenter.onAddressFormDismissed()

    /**
     * Each call rebinds every section from scratch. Contact person and client order ID are bound
     * inside bindAdditionalDetails.
     */
    override fun bindViewModel(viewModel: ComposeOrderAddressViewModel) {
        bindMapBlock(viewModel)
        bindAddressField(viewModel)
        bindEntranceDetails(viewModel)
        bindCourierInstructions(viewModel)
        bindEta(viewModel)
        bindPhone(viewModel)
        bindInvisibleMileInstructions(viewModel)
        bindDeliveryInterval(viewModel)
        bindAdditionalDetails(viewModel)
        bindContactlessDelivery(viewModel)
        bindRemoveAddress(viewModel)
    }

    companion object {
        /**
         * Distinct codes let onActivityResult route the contact picker and the address selection
         * results.
         */
        private const val REQUEST_CODE_PICK_CONTACT = 101
        private const val REQUEST_CODE_SELECT_ADDRESS = 156

        /**
         * The block is packed into the arguments with the base class's createArguments, so it is
         * available again if the fragment is recreated.
         */
        fun newInstance(block: ComposeOrderBlock.Address): ComposeOrderAddressFragment {
            return ComposeOrderAddressFragment().apply {
                arguments = ComposeOrderBlockFragment.createArguments(block)
            }
        }
    }

    /**
     * Public, so code outside the fragment can show or hide the additional details container as
     * well.
     */
    fun setAdditionalDetailsVisible(visible: Boolean) {
        binding.additionalDetailsContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun bindAdditionalDetails(viewModel: ComposeOrderAddressViewModel) {
        binding.additionalDetailsTitleView.text = viewModel.additionalServicesLabel
        // Briefly set visible so the container can be bound. The call to
        // setAdditionalDetailsVisible at the end decides its final visibility from
        // isAdditionalDetailsVisible.
        binding.additionalDetailsContainer.visibility = View.VISIBLE
        binding.additionalDetailsContainer.isExpanded = viewModel.isAdditionalDetailsExpanded

        bindContactPerson(viewModel)
        bindClientOrderId(viewModel)
        setAdditionalDetailsVisible(viewModel.isAdditionalDetailsVisible)
    }

    private fun bindAddressField(viewModel: ComposeOrderAddressViewModel) {
        binding.addressInputLayout.hint = viewModel.addressHint
        binding.addressEditText.setPlainText(viewModel.address)
        if (viewModel.addressError.isNullOrBlank()) {
            binding.addressInputLayout.error = null
            binding.addressInputLayout.isErrorEnabled = false
        } else {
            binding.addressInputLayout.error = viewModel.addressError
            binding.addressInputLayout.isErrorEnabled = true
        }
        // The right padding becomes the left padding plus 48.toDensityPixels(), leaving room at
        // the end of the field. Since it is computed from the left padding, repeated binds give
        // the same value.
        binding.addressEditText.setPadding(
            binding.addressEditText.paddingLeft,
            binding.addressEditText.paddingTop,
            binding.addressEditText.paddingLeft + 48.toDensityPixels(),
            binding.addressEditText.paddingBottom,
        )
        // The current position button is always hidden here, and the choose-on-map button is shown
        // with its icon. A locked address then hides the map button too.
        binding.currentPositionButton.setVisibility(View.GONE)
        binding.chooseOnMapButton.setVisibility(View.VISIBLE)
        binding.chooseOnMapButton.setImageResource(DrawableIds.chooseOnMapIcon)

        val editableFields = viewModel.editableFields
        if (editableFields != null && !editableFields.contains(AddressParameter.ADDRESS)) {
            binding.addressEditText.setTextColor(disabledTextColor)
            binding.currentPositionButton.setVisibility(View.GONE)
            binding.chooseOnMapButton.setVisibility(View.GONE)
            binding.addressEditText.setOnClickListener { presenter.onNonEditableFieldClicked() }
        }
    }

    private fun bindEntranceDetails(viewModel: ComposeOrderAddressViewModel) {
        // The details row shows if any one of entrance, floor or apartment is non-blank. For
        // example, entrance "3" with a null floor and a blank apartment still shows the row.
        val entranceDetailsPresent = viewModel.entranceNumberText.isNullOrBlank().not() ||
            viewModel.floorNumberText.isNullOrBlank().not() ||
            viewModel.apartmentNumberText.isNullOrBlank().not()

        if (entranceDetailsPresent) {
            binding.entranceDetailsContainer.setVisibility(View.VISIBLE)
            binding.entranceView.setTextOrGone(viewModel.entranceNumberText)
            binding.floorView.setTextOrGone(viewModel.floorNumberText)
            binding.apartmentView.setTextOrGone(viewModel.apartmentNumberText)
        } else {
            binding.entranceDetailsContainer.setVisibility(View.GONE)
        }
    }
}
