/*
 * Runs one delivery point of the order compose form, the entry at block.index. View events arrive
 * through the public methods, which write into the shared form through its setters and
 * formUpdater, open address selection or a time picker, or start location detection. The form's
 * data and calculation come back through onDataUpdated and createViewModel, and the resulting view
 * model reaches the view in onViewModelUpdated. Some steps span two calls and keep presenter state
 * between them: onTimeClick captures intervalStart, intervalEnd and sameDayInterval for the apply
 * methods, and setPendingCourierInstructions fills what applyPendingCourierInstructions later
 * applies. startDateTime and endDateTime hold limits taken from the calculation, and the time
 * picker uses them.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address

import currency.CurrencyFormatProvider
import com.zenberel.delivery.client.model.order.delivery_interval.DeliveryIntervalProvider
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.MvpComposeOrderBlockPresenter
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.same_day.SameDayTimePickerFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.standard.TimePickerFragment
import com.zenberel.delivery.client.ui.permission_dialog.location.CallerType
import logging.Logger
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import permissions.LocationPermissionProvider
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.country.CountryProvider
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.SpanFormatter
import ru.mibetec.base.utils.roundToHalfHour
import ru.mibetec.model.analytics.events.AddressSuggestionEvents
import ru.mibetec.model.appconfig.server.local.MoneyOperation
import ru.mibetec.model.compose_order.AddressSelectionType
import ru.mibetec.model.compose_order.local.AddressSelection
import ru.mibetec.model.compose_order.local.AddressSelectionMode
import ru.mibetec.model.compose_order.local.AddressSelectionParameters
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderItem
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.compose_order.local.SameDayDeliveryInterval
import ru.mibetec.model.compose_order.remote.OrderParameter
import ru.mibetec.model.compose_order_info.ComposeOrderInfoProvider
import ru.mibetec.model.compose_order_info.local.RecentAddress
import ru.mibetec.model.geocoder.GeocoderProvider
import ru.mibetec.model.location.LocationProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.PaymentDetails
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.region.Region2
import ru.mibetec.model.remoteconfig.FirebaseConfigProviderContract
import schedulers.AppSchedulers
import ru.mibetec.base.strings.StringProvider
import time.Clock
import timezone.TimeZoneProvider
import templates.ApiTemplateFormatter
import com.zenberel.delivery.client.R

/**
 * Every write goes through the shared form, keyed by block.index. isBuyoutOrder is read only in
 * init, where it decides whether point 0 starts with its additional details expanded.
 */
class ComposeOrderAddressPresenter(
    form: ComposeOrderForm,
    private val block: ComposeOrderBlock.Address,
    private val isBuyoutOrder: Boolean,
    private val locationPermissionProvider: LocationPermissionProvider,
    private val locationProvider: LocationProvider,
    private val geocoderProvider: GeocoderProvider,
    private val deliveryIntervalProvider: DeliveryIntervalProvider,
    private val dateFormatter: DateFormatter2,
    private val timeZoneProvider: TimeZoneProvider,
    private val clock: Clock,
    private val strings: StringProvider,
    private val etaStringTransformer: SpanFormatter,
    private val firebaseConfigProvider: FirebaseConfigProviderContract,
    private val countryProvider: CountryProvider,
    private val apiTemplateFormatter: ApiTemplateFormatter,
    private val currencyFormatProvider: CurrencyFormatProvider,
    private val composeOrderInfoProvider: ComposeOrderInfoProvider,
    private val regionsProvider: Region2,
    private val orderProvider: OrdersProvider,
) : MvpComposeOrderBlockPresenter<ComposeOrderAddressView, ComposeOrderAddressViewModel>(form) {


    /**
     * Holds the same-day first-available request. Only doOnDispose resets it to null, so
     * setSameDayTimeToFirstAvailable starts no second request while this reference is set.
     */
    private var addressSubscription: Disposable? = null
    /**
     * Holds the current-location and reverse-geocode chain. onAddressClick and onAddressOnMapClick
     * dispose it before opening manual selection, so a late geocode result is not delivered into
     * the point.
     */
    private var locationSubscription: Disposable? = null

    /** Дата-время начала временного интервала  */
    private var intervalStart: LocalDateTime? = null

    /** Дата-время конца временного интервала  */
    private var intervalEnd: LocalDateTime? = null

    /** Значение дня доставки и дат на ползунке  */
    private var sameDayInterval: SameDayDeliveryInterval? = null

    /** Отложенные инструкции для курьера  */
    private var pendingCourierInstructions: String? = null

    /** Настройки формы  */
    private var settings: ComposeOrderSettings? = null

    /** Дата-время из заявки для формы заявки. Нужно для ограничения начала интервала времени доставки.  */
    private var startDateTime: DateTime? = null

    /** Дата-время из заявки для формы заявки. Нужно для ограничения конца интервала времени доставки.  */
    private var endDateTime: DateTime? = null

    /** Состояние чекбокса "Мое местоположение"  */
    private var isCurrentLocationVisible = true

    /** Состояние поля дополнительной информации об адресе (этаж, подъезд/вход, квартира/офис)  */
    private var isAdditionalDetailsVisible: Boolean

    /**
     * Reads the address list by position block.index, not by the items' own index field, and
     * throws if the list has fewer entries than that.
     */
    private val currentItem: ComposeOrderItem
        get() = form.data.addresses[block.index]

    /**
     * Copies every relevant field of the current point into the selection parameters and asks the
     * view to show the selection screen. A clientOrderId that is not a whole number, such as
     * "A-12", is passed as null. isSelectionEnabled is true only from onSelectOnMap.
     */
    private fun openAddressSelection(mode: AddressSelectionMode, isSelectionEnabled: Boolean = false) {
        val parameters = AddressSelectionParameters(
            address = currentItem.address,
            location = currentItem.location,
            addressLine1 = currentItem.addressLine1,
            addressLine2 = currentItem.addressLine2,
            isAddressVerified = currentItem.isAddressVerified,
            contactPhone = currentItem.contactPhone,
            courierInstructions = currentItem.courierInstructions,
            clientOrderId = currentItem.clientOrderId?.toLongOrNull(),
            index = currentItem.index,
            formType = form.data.formType,
            context = when (form.origin) {
                // The when is an expression, so it must cover every form origin. Each origin maps
                // to one suggestion-analytics context: new to Create, clone to Repeat, edit to
                // Edit.
                ComposeOrderOrigin.NEW -> AddressSuggestionEvents.UseContext.Create
                ComposeOrderOrigin.CLONE -> AddressSuggestionEvents.UseContext.Repeat
                ComposeOrderOrigin.EDIT -> AddressSuggestionEvents.UseContext.Edit
            },
            addressSelectionMode = mode,
            isSelectionEnabled = isSelectionEnabled,
            orderId = form.data.orderId
        )
        // The view owns the selection screen. Its result comes back later through
        // onAddressSelected.
        viewState.showAddressSelection(parameters)
    }

    /**
     * The report waits for calculator output so that it can carry prices. Each calculation emitted
     * on calculationUpdates triggers a separate reportCalculation until the subscription is
     * disposed on exit. A failure is only logged.
     */
    private fun reportAddressSelected(selection: AddressSelection, order: Order?) {
        form.calculator.calculationUpdates
            .subscribeOn(AppSchedulers.io())
            .subscribe(
                { calculation -> reportCalculation(selection, order, calculation) },
                { Logger.d(it, message = { "Failed to handle calculation" }) }
            )
            .disposeOnExit()
    }

    /**
     * Combines the selection, the optional order status, the current region and the calculation's
     * money info into a single formUpdater call. isFinalPrice is false whenever calculation or
     * moneyInfo is null. deliveryFee is the amount of the first payment detail with slug
     * DELIVERY_FEE, converted to Float, so details [SERVICE 40, DELIVERY_FEE 150] give 150.0f. The
     * coordinates are null when the selection has no location.
     */
    private fun reportCalculation(selection: AddressSelection, order: Order?, calculation: ComposeOrderCalculation?) {
        form.formUpdater.reportAddressSelected(
            addressIndex = selection.index,
            addressAction = selection.type,
            isSmsEnabled = selection.isSmsEnabled,
            suggestionSource = selection.source?.analyticsName,
            formType = form.data.formType,
            orderStatus = order?.status,
            regionId = regionsProvider.currentRegion().id,
            isFinalPrice = calculation?.moneyInfo?.isFinalPrice == true,
            finalPrice = calculation?.moneyInfo?.finalPrice,
            deliveryFee = calculation?.moneyInfo?.paymentDetails?.firstOrNull { it.slug == PaymentDetails.Slug.DELIVERY_FEE }?.money?.amount?.toFloat(),
            vehicleType = form.data.getVehicleTypeForFormType(form.data.formType),
            paymentType = form.data.paymentType,
            latitude = selection.location?.latitude,
            longitude = selection.location?.longitude
        )
    }

    /**
     * Takes one current location, reverse-geocodes it with the order id, and on the main thread
     * stores the geocoder's address and coordinates into this point. The stored coordinates are
     * the geocoder result's, not the raw location's.
     */
    private fun setAddressToUserLocation() {
        locationSubscription = locationProvider.currentLocation
            .flatMap { location ->
                geocoderProvider.reverseGeocode(
                    location.latitude,
                    location.longitude,
                    form.data.orderId
                )
            }
            .observeOn(AppSchedulers.mainThread())
            .subscribe(
                { result -> form.setAddress(block.index, result.address, GeoLocation(result.latitude, result.longitude)) },
                {
                    // A failure in either step, getting the location or geocoding, shows the same
                    // current-location error.
                    val message = strings.getString(R.string.current_location_error)
                    viewState.showMessage(message)
                }
            )
        locationSubscription?.disposeOnExit()
    }

    /**
     * Установить время по умолчанию для экспресс-доставки.
     */
    private fun setSameDayTimeToFirstAvailable() {
        // A request already exists, so the call does nothing until the subscription is disposed.
        if (addressSubscription != null) return
        // Stores the first available same-day interval with a false third argument, as
        // applySameDayInterval does. onSameDayIntervalSelected, which handles a user choice,
        // passes true.
        addressSubscription = deliveryIntervalProvider.firstAvailable
            .observeOn(AppSchedulers.mainThread())
            .doOnDispose { addressSubscription = null }
            .subscribe(
                { interval -> form.setSameDayInterval(block.index, interval, false) },
                { Logger.d(it, message = { "Cannot determine first available interval" }) }
            )
    }

    /**
     * Without location permission this only asks the view to request it. With permission it fills
     * the address from the device location straight away.
     */
    private fun checkLocationPermission() {
        if (!locationPermissionProvider.isLocationPermissionGranted) {
            viewState.showLocationPermissionRequest()
        } else {
            setAddressToUserLocation()
        }
    }

    /**
     * True when no item's index field equals block.index. For example, items with indexes 0 and 1
     * and block.index 2 give true. Callers use it to skip work for a point that is not in the
     * form.
     */
    private fun isNoAddressBlockSelected(): Boolean {
        return form.data.addresses.none { it.index == block.index }
    }

    fun setClientOrderId(clientOrderId: String) {
        form.setClientOrderId(block.index, clientOrderId)
    }

    fun clearTimeSelection() {
        form.formUpdater.clearDatePicker(block.index)
    }

    fun setContactPersonName(contactPerson: String) {
        form.setContactPersonName(block.index, contactPerson)
    }

    fun clearContactPersonName() {
        form.formUpdater.clearContactPersonName(block.index)
    }

    /**
     * Обработать нажатие в поле выбора времени доставки.
     * Отображает диалог для выбора времени
     */
    fun onTimeClick() {
        // A locked point cannot change its time. The user gets the locked-address message and no
        // picker opens.
        if (currentItem.isLocked) {
            val message = strings.getString(R.string.address_locked_error)
            viewState.showMessage(message)
            return
        }
        val data = form.data
        val item = data.addresses[block.index]
        // Point 0 has no predecessor. For later points, the previous point's date and times go to
        // the picker so the two intervals can be related.
        val previousItem = if (block.index > 0) data.addresses[block.index - 1] else null
        // Captured so that applySameDayInterval can later write back the interval the point had
        // when the picker opened.
        sameDayInterval = item.sameDayDeliveryInterval
        // Same-day forms use the slider picker with the current time error. Every other form type
        // uses the standard start and end picker.
        if (data.formType.isSameday) {
            val parameters = SameDayTimePickerFragment.Parameters(
                defaultDeliverInterval = sameDayInterval,
                addressPosition = block.index,
                error = viewModel.timeError
            )
            viewState.showSameDayTimePicker(parameters)
        } else {
            // The point's own start and end take precedence over the calculated limits, which stand
            // in only where the point has none. applyDeliveryInterval writes back what is captured here.
            intervalStart = item.deliveryInterval.start ?: startDateTime?.withZone(timeZoneProvider.zone)?.toLocalDateTime()
            intervalEnd = item.deliveryInterval.end ?: endDateTime?.withZone(timeZoneProvider.zone)?.toLocalDateTime()
            // baseDate falls back from the point's start date to its end date and then to today in
            // the provider zone. If the start is empty and the end is at 18:10 on some day, that
            // day is used. Initial times prefer the point's own values rounded to half hours, then
            // the order limits. Those limits are converted without the provider zone, unlike
            // intervalStart and intervalEnd above.
            val parameters = TimePickerFragment.Parameters(
                baseDate = item.deliveryInterval.start?.toLocalDate() ?: item.deliveryInterval.end?.toLocalDate() ?: LocalDate.now(timeZoneProvider.zone),
                initialStartTime = item.deliveryInterval.start?.roundToHalfHour()?.toLocalTime() ?: startDateTime?.toLocalDateTime()?.roundToHalfHour()?.toLocalTime(),
                initialEndTime = item.deliveryInterval.end?.roundToHalfHour()?.toLocalTime() ?: endDateTime?.toLocalDateTime()?.roundToHalfHour()?.toLocalTime(),
                previousBaseDate = previousItem?.deliveryInterval?.let { it.start?.toLocalDate() ?: it.end?.toLocalDate() },
                previousStartTime = previousItem?.deliveryInterval?.start?.toLocalTime(),
                previousEndTime = previousItem?.deliveryInterval?.end?.toLocalTime(),
                index = block.index,
                contactPerson = viewModel.contactPersonName,
                orderStartDateTime = startDateTime?.toLocalDateTime()?.roundToHalfHour(),
                orderEndDateTime = endDateTime?.toLocalDateTime()?.roundToHalfHour()
            )
            // Any choice comes back through setDeliveryInterval. applyDeliveryInterval restores
            // the values captured above.
            viewState.showTimePicker(parameters)
        }
    }

    fun onTimePickerDismissed() {
        viewState.hideTimePicker()
    }

    /**
     * The clear is reported through formUpdater first, and only then does the form reset the
     * point's interval.
     */
    fun clearDeliveryInterval() {
        form.formUpdater.clearInterval(block.index)
        form.resetInterval(block.index)
    }

    fun setCurrentLocationVisible(visible: Boolean) {
        // Kept so that createViewModel can pass it as isExpanded. The formUpdater call only
        // reports the toggle.
        isCurrentLocationVisible = visible
        if (visible) {
            form.formUpdater.showCurrentLocation(block.index)
        } else {
            form.formUpdater.hideCurrentLocation(block.index)
        }
    }

    fun setApartmentNumber(text: String) {
        form.setCourierInstructions(block.index, text)
    }

    fun onSelectOnMap() {
        // This is the only call that opens selection with isSelectionEnabled set to true.
        openAddressSelection(AddressSelectionMode.MAP, true)
    }

    fun onMapSelectionEmpty() {}

    /**
     * On a same-day form, a point other than the first that has no same-day interval asks for the
     * first available one. Point 0 is left for the user to choose. For example, points 0, 1 and 2
     * where only point 2 lacks an interval start one request, in point 2's presenter.
     */
    override fun onDataUpdated(data: ComposeOrderData) {
        if (isNoAddressBlockSelected()) return
        if (data.formType.isSameday && currentItem.sameDayDeliveryInterval == null && currentItem.index != 0) {
            setSameDayTimeToFirstAvailable()
        }
    }

    fun onCurrentLocationClick(allowByButton: Boolean) {
        // When allowByButton is false, the click does nothing. Permission here is checked for the
        // ORDER_FORM caller, unlike checkLocationPermission.
        if (allowByButton) {
            if (!locationPermissionProvider.isPermissionGranted(CallerType.ORDER_FORM)) {
                locationPermissionProvider.requestPermission(CallerType.ORDER_FORM)
            } else {
                viewState.startLocationDetection()
            }
        }
    }

    /**
     * Public entry to the same location and geocode chain used after a permission check.
     */
    fun requestCurrentLocation() {
        setAddressToUserLocation()
    }

    fun onCourierInstructionsClick() {
        // A locked point shows the locked message and stops. Otherwise the click reports the
        // instructions clear and then runs the permission check, which with permission fills the
        // address from the device location.
        if (currentItem.isLocked) {
            val message = strings.getString(R.string.address_locked_error)
            viewState.showMessage(message)
            return
        }
        form.formUpdater.clearCourierInstructions(block.index)
        checkLocationPermission()
    }

    fun setContactPhone(phone: String) {
        form.setContactPhone(block.index, phone)
    }

    fun clearContactPhone() {
        form.formUpdater.clearContactPhone(block.index)
    }

    fun replaceContactPhone(phone: String) {
        // The phone clear is reported before the new number is stored, so the two calls form a
        // replace.
        form.formUpdater.clearPhoneNumber(block.index)
        form.setContactPhone(block.index, phone)
    }

    fun showInvalidAddressMessage() {
        viewState.showErrorMessage(strings.getString(R.string.invalid_address_message))
    }

    /**
     * The user's choice on the same-day picker is stored with the flag true.
     */
    fun onSameDayIntervalSelected(interval: SameDayDeliveryInterval) {
        form.setSameDayInterval(block.index, interval, true)
    }

    fun applySameDayInterval() {
        // Restores the interval captured in onTimeClick. If onTimeClick has not run yet, null is
        // written.
        form.setSameDayInterval(block.index, sameDayInterval, false)
    }

    fun onAddressClick() {
        if (currentItem.isLocked) {
            viewState.showMessage(strings.getString(R.string.address_locked_error))
            return
        }
        // A non-blank current address chooses map mode, and a blank or null one chooses text
        // search.
        val withAddress = currentItem.address.isNullOrBlank().not()
        // Stops a pending location lookup so it cannot replace the address the user is about to
        // pick.
        locationSubscription?.dispose()
        form.formUpdater.setAddressSelected(block.index, withAddress)
        if (withAddress) {
            openAddressSelection(AddressSelectionMode.MAP)
        } else {
            openAddressSelection(AddressSelectionMode.TEXT_SEARCH)
        }
    }

    fun onAddressOnMapClick() {
        if (currentItem.isLocked) {
            viewState.showMessage(strings.getString(R.string.address_locked_error))
            return
        }
        locationSubscription?.dispose()
        // Always opens map mode, whether the point has an address or not. The flag only reports
        // whether one was present.
        form.formUpdater.setAddressOnMap(block.index, currentItem.address.isNullOrBlank().not())
        openAddressSelection(AddressSelectionMode.MAP)
    }

    fun onAddressCleared() {
        form.formUpdater.clearAddress(block.index)
        viewState.clearAddressField()
    }

    /**
     * The start and end share startDate. Date D with 10:00 and 12:00 gives D 10:00 to D 12:00. A
     * null startTime gives a null start with the end still set, and a null date makes both null.
     * The true flag marks a user choice.
     */
    fun setDeliveryInterval(startDate: LocalDate?, startTime: LocalTime?, endTime: LocalTime?) {
        val startDateTime = if (startDate != null && startTime != null) startDate.toLocalDateTime(startTime) else null
        val endDateTime = if (startDate != null && endTime != null) startDate.toLocalDateTime(endTime) else null
        form.setInterval(block.index, startDateTime, endDateTime, true)
    }

    fun applyDeliveryInterval() {
        // Writes back the values captured by onTimeClick, with the flag false. Before the first
        // onTimeClick both values are null.
        form.setInterval(block.index, intervalStart, intervalEnd, false)
    }

    fun onDeliveryIntervalCleared() {}

    fun applyRecentAddress(recentAddress: RecentAddress) {
        AddressSelection(
            index = block.index,
            type = AddressSelectionType.RECENT_ADDRESS,
            address = recentAddress.address,
            entrance = recentAddress.entrance,
            floor = recentAddress.floor,
            isApartmentEnabled = recentAddress.apartment.isNullOrBlank().not(),
            apartmentNumber = recentAddress.apartment,
            courierInstructions = recentAddress.courierInstructions,
            location = recentAddress.location,
            addressLine1 = recentAddress.addressLine1
        )
        // The address and location are always replaced. The following fields are written only when
        // the recent address has a non-blank value, so blanks keep what the point already had.
        form.setAddress(block.index, recentAddress.address, recentAddress.location)
        recentAddress.contactPhone?.takeIf { it.isNotBlank() }?.let { form.setContactPhone(block.index, it) }
        recentAddress.addressLine1?.takeIf { it.isNullOrBlank().not() }?.let { form.setAddressLine1(block.index, it) }
        recentAddress.entrance?.takeIf { it.isNotBlank() }?.let { form.setEntrance(block.index, it) }
        recentAddress.floor?.takeIf { it.isNotBlank() }?.let { form.setFloor(block.index, it) }
        // Apartment enabled is always set. It becomes true only for a non-blank apartment, so a
        // recent address without one turns the apartment field off.
        form.setApartmentEnabled(block.index, recentAddress.apartment.isNullOrBlank().not())
        recentAddress.apartment?.takeIf { it.isNotBlank() }?.let { form.setApartment(block.index, it) }
        recentAddress.courierInstructions?.takeIf { it.isNotBlank() }?.let { form.setCourierInstructions(block.index, it) }
    }

    fun onAddressRemoveRequested(isLastAddress: Boolean) {
        // Only removing the last address asks for confirmation. Any other request shows the
        // invalid-address message.
        if (isLastAddress) {
            viewState.showRemoveConfirmation(
                title = strings.getString(R.string.remove_address_title),
                message = strings.getString(R.string.remove_address_message),
                positiveText = strings.getString(R.string.remove_address_confirm)
            )
        } else {
            showInvalidAddressMessage()
        }
    }

    fun onRecentAddressesDismissed() {
        viewState.hideAddressSuggestions()
    }

    /**
     * Passes every rebuilt view model straight to the view, with no diffing.
     */
    override fun onViewModelUpdated(viewModel: ComposeOrderAddressViewModel) {
        viewState.updateViewModel(viewModel)
    }

    /**
     * Stores the settings and updates the calculation-based interval limits. It may disable a
     * locked payment and write a new interval into the form, then builds the view model from the
     * point at block.index.
     */
    override fun createViewModel(
        settings: ComposeOrderSettings,
        data: ComposeOrderData,
        calculation: ComposeOrderCalculation?
    ): ComposeOrderAddressViewModel {
        this.settings = settings

        // Если в форме нет точки с индексом этого блока, ничего не делать
        if (isNoAddressBlockSelected()) return viewModel

        // Взять дату-время начала и конца точки из расчёта заявки, чтобы ограничить интервал в форме
        if (firebaseConfigProvider.shouldRestrictScheduledTimeInterval && data.formType == OrderFormType.STANDARD) {
            // Takes the calculated order item at this point's index. A missing calculation, order
            // or item gives null limits.
            val newStartDateTime = calculation?.order?.items?.getOrNull(currentItem.index)?.startDateTime
            val newEndDateTime = calculation?.order?.items?.getOrNull(currentItem.index)?.endDateTime
            // Only a change in either limit triggers the work below, so repeated calculations with
            // the same limits do not reset the user's interval.
            if (newStartDateTime != startDateTime || newEndDateTime != endDateTime) {
                startDateTime = newStartDateTime
                endDateTime = newEndDateTime
                val address = form.data.addresses.firstOrNull { it.index == block.index }
                if (address != null) {
                    // A limit replaces the point's interval when the point has no value for it or
                    // its value is before the limit. With a start limit of 12:00, a point start of
                    // 11:30 or none is replaced, 12:30 is kept, and a null limit never replaces
                    // anything.
                    val shouldReplaceStartDateTime = if (newStartDateTime != null) address.deliveryInterval.start?.isBefore(newStartDateTime.toLocalDateTime()) ?: true else false
                    val shouldReplaceEndDateTime = if (newEndDateTime != null) address.deliveryInterval.end?.isBefore(newEndDateTime.toLocalDateTime()) ?: true else false
                    if (shouldReplaceStartDateTime || shouldReplaceEndDateTime) {
                        // Both rounded limits are written together, even when only one of them was
                        // violated. The false flag matches other programmatic writes.
                        form.setInterval(block.index, startDateTime?.toLocalDateTime()?.roundToHalfHour(), endDateTime?.toLocalDateTime()?.roundToHalfHour(), false)
                    }
                }
                // The rounded limits are shown even when the form interval was left unchanged.
                viewState.showDateTime(startDateTime?.toLocalDateTime()?.roundToHalfHour(), endDateTime?.toLocalDateTime()?.roundToHalfHour())
            }
        } else {
            // Outside the restriction, the limits are dropped. onTimeClick then falls back only to
            // the point's own values or to today.
            startDateTime = null
            endDateTime = null
        }

        // Если оплата выбрана, но заблокирована, отключить её
        if (currentItem.hasSelectedPayment && currentItem.isPaymentLocked) {
            // The payment is turned off first, then the user is told why.
            form.setPaymentEnabled(block.index, false)
            viewState.showPaymentWarning(strings.getString(R.string.payment_locked_message))
        }

        // The editable address and option lists are passed only for the EDIT origin.
        // canDeleteAddress is true for any other origin, and in edit only when the option list
        // contains ADDRESSES. An edit form without a list for this form type cannot delete.
        return ComposeOrderAddressViewModel(
            settings = settings,
            orderData = data,
            addressData = data.addresses[block.index],
            calculation = calculation,
            isExpanded = isCurrentLocationVisible,
            isAdditionalDetailsExpanded = isAdditionalDetailsVisible,
            dateFormatter = dateFormatter,
            timezone = timeZoneProvider.zone,
            strings = strings,
            etaStringTransformer = etaStringTransformer,
            deliveryIntervalStart = startDateTime,
            deliveryIntervalEnd = endDateTime,
            editableAddressParameters = form.addressLists[data.formType]?.takeIf { form.origin == ComposeOrderOrigin.EDIT },
            editableOrderParameters = form.optionLists[data.formType]?.takeIf { form.origin == ComposeOrderOrigin.EDIT },
            canDeleteAddress = form.optionLists[data.formType]?.contains(OrderParameter.ADDRESSES) == true || form.origin != ComposeOrderOrigin.EDIT,
            apiTemplateFormatter = apiTemplateFormatter,
            currencyFormatProvider = currencyFormatProvider
        )
    }

    fun hideInvisibleMileNavigationInstructions() {
        viewState.hideInvisibleMileError()
    }

    fun hideCourierInstructionsErrors() {
        // Clearing courier instruction errors also hides the invisible-mile error, so the two do
        // not stay out of step.
        viewState.hideInvisibleMileError()
        viewState.hideCourierInstructionsError()
    }

    fun setPaymentSystemEnabled(isCheckboxChecked: Boolean) {
        form.setPaymentEnabled(block.index, isCheckboxChecked)
    }

    fun applyPendingCourierInstructions() {
        // Applies through the form without a point index, then clears the value so it is applied
        // at most once.
        pendingCourierInstructions?.let { form.applyCourierInstructions(it) }
        pendingCourierInstructions = null
    }

    fun setPendingCourierInstructions(courierInstructions: String?) {
        // Filled by the onInstructionsChanged subscription started in
        // onCourierInstructionsHeaderClick, and applied only by applyPendingCourierInstructions.
        pendingCourierInstructions = courierInstructions
    }

    fun onBuyoutPaymentChecked() {
        // Applies only to a locked payment on a buyout point. It is disabled with the
        // buyout-specific warning.
        if (currentItem.moneyOperation == MoneyOperation.BUYOUT && currentItem.isPaymentLocked) {
            form.setPaymentEnabled(block.index, false)
            viewState.showPaymentWarning(strings.getString(R.string.buyout_payment_locked_message))
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Only the first point fills in a start address.
        if (block.index == 0) {
            // An item at position 0 counts as present when its address is non-empty or the user
            // has already touched it, so a touched but empty first point is not given a recent
            // address.
            val firstItem = form.data.addresses.getOrNull(0)?.takeIf { !it.address.isNullOrEmpty() || it.isAddressTouched }
            if (firstItem == null) {
                // Подставить недавний адрес первой точки, а если его нет — текущее местоположение
                val recentAddress = composeOrderInfoProvider.composeOrderInfo.recentAddresses.firstOrNull { it.pointIndex == 0 }
                // A recent address saved for point 0 wins. Without one, the device location is
                // used if permission allows.
                if (recentAddress != null) {
                    applyRecentAddress(recentAddress)
                } else {
                    checkLocationPermission()
                }
            } else if (firstItem.address.isNullOrEmpty()) {
                // A touched point with an empty address skips the recent address and goes straight
                // to location.
                checkLocationPermission()
            }
        }
    }

    fun clearPaymentDetails() {
        // The flags describe the payment being cleared, read before the resets below. A BUYOUT
        // point reports isBuyout true and isTakeMoney false, and a non-blank money comment reports
        // isInstructionsShown.
        form.formUpdater.clearPayment(
            index = block.index,
            isBuyout = currentItem.moneyOperation == MoneyOperation.BUYOUT,
            isTakeMoney = currentItem.moneyOperation == MoneyOperation.TAKE_MONEY,
            isInstructionsShown = currentItem.moneyOperationComment.isNullOrBlank().not()
        )
        // Card, payment type, back payment and money operation are reset after the payment clear
        // is reported.
        form.setBankCard(null)
        form.setPaymentType(block.index, null)
        form.setBackPayment(block.index, null)
        form.setMoneyOperation(block.index, MoneyOperation.NO_OPERATION)
    }

    fun onCourierInstructionsHeaderClick() {
        // A locked point shows the locked message and opens nothing.
        if (currentItem.isLocked) {
            viewState.showMessage(strings.getString(R.string.address_locked_error))
            return
        }
        // Each header click adds its own subscription, disposed only on exit. Each one stores
        // every emitted instruction text as pending.
        form.onInstructionsChanged
            .subscribeOn(AppSchedulers.io())
            .subscribe {
                setPendingCourierInstructions(it)
            }
            .disposeOnExit()
        viewState.showCourierInstructionsHeader()
        // For this report, COD counts as take-money alongside TAKE_MONEY.
        form.formUpdater.showCourierInstructions(
            index = block.index,
            hasBuyout = currentItem.moneyOperation == MoneyOperation.BUYOUT,
            hasTakeMoney = currentItem.moneyOperation == MoneyOperation.TAKE_MONEY || currentItem.moneyOperation == MoneyOperation.COD,
            isInstructionsShown = currentItem.moneyOperationComment.isNullOrBlank().not()
        )
    }

    fun showAddressRequiredMessage() {
        viewState.showMessage(strings.getString(R.string.address_required_message))
    }

    fun setAdditionalDetailsVisible(isVisible: Boolean) {
        // Kept so that createViewModel can pass it as isAdditionalDetailsExpanded. The formUpdater
        // calls only report the toggle.
        isAdditionalDetailsVisible = isVisible
        if (isVisible) {
            form.formUpdater.showAdditionalDetails(block.index)
        } else {
            form.formUpdater.hideAdditionalDetails(block.index)
        }
    }

    fun onAddressSelected(selection: AddressSelection) {
        // With an order id on the form's companion, the order is fetched first, and the report is
        // sent with it, or with null on error or empty result. Without an order id there is no
        // subscription, and the report is sent at once below.
        val getOrderSubscription = form.orderCompanion?.orderId?.let { orderProvider.getOrder(it).toMaybe() }?.subscribe(
            { order -> reportAddressSelected(selection, order) },
            {
                Logger.d(it, message = { "Failed to get order for form opening event" })
                reportAddressSelected(selection, order = null)
            },
            { reportAddressSelected(selection, order = null) }
        )
        if (getOrderSubscription == null) {
            reportAddressSelected(selection, null)
        }

        // Unlike applyRecentAddress, the entrance, floor, apartment and instructions are written
        // whenever they are non-null, even if empty, so an empty selected value clears the point's
        // field.
        form.setAddress(block.index, selection.address, selection.location)
        if (selection.contactPhone.isNullOrBlank().not()) form.setContactPhone(block.index, selection.contactPhone)
        if (selection.contactPersonName.isNullOrBlank().not()) form.setContactPersonName(block.index, selection.contactPersonName)
        selection.addressLine1?.takeIf { it.isNullOrBlank().not() }?.let { form.setAddressLine1(block.index, it) }
        selection.entrance?.let { form.setEntrance(block.index, it) }
        selection.floor?.let { form.setFloor(block.index, it) }
        selection.isApartmentEnabled?.let { form.setApartmentEnabled(block.index, it) }
        selection.apartmentNumber?.let { form.setApartment(block.index, it) }
        selection.courierInstructions?.let { form.setCourierInstructions(block.index, it) }
    }

    init {
        // Details start expanded when the point has details, a comment or any money operation, or
        // when it is point 0 of a buyout order. Point 1 of a buyout order with none of these
        // starts collapsed.
        isAdditionalDetailsVisible = form.data.addresses[block.index].let {
            !it.addressDetails.isNullOrBlank() ||
                    !it.addressComment.isNullOrBlank() ||
                    (it.moneyOperation != MoneyOperation.NO_OPERATION) ||
                    (block.index == 0 && isBuyoutOrder)
        }
    }
}
