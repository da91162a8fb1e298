/*
 * Builds the display state for one delivery point of an order that is being composed. It combines
 * the form settings, the whole order, the point's own item and the optional server calculation.
 * The secondary constructor derives every field in one pass: labels come from StringProvider,
 * validation texts come from the calculation's errors for this item through
 * buildErrorStringForParameter and buildErrorString, the time window comes from formatTimeRange
 * and formatDateRange, and the ETA comes from ApiTemplateFormatter. The point's zero-based index
 * drives much of the layout, and index 0 is treated as the first point. The companion helpers keep
 * no state, so only the clock reads in the time formatting make two calls with equal inputs
 * differ.
 */
package com.zenberel.delivery.client.ui.orders.compose.blocks.address

import app.resources.StringIds
import currency.CurrencyFormatProvider
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlockViewModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.AppDateFormatter
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.utils.LabeledText
import ru.mibetec.base.utils.SpanFormatter
import ru.mibetec.base.utils.roundToHalfHour
import com.zenberel.delivery.client.api.ParameterError
import ru.mibetec.client.model.shared.PaymentType
import ru.mibetec.model.appconfig.server.local.MoneyOperation
import ru.mibetec.model.compose_order.local.ComposeAddressParameterError
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderItem
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.compose_order.remote.AddressParameter
import ru.mibetec.model.compose_order.remote.OrderParameter
import ru.mibetec.model.order.local.EtaPlaceholderApiTemplate
import ru.mibetec.base.strings.StringProvider
import templates.ApiTemplateFormatter

/**
 * Holds only ready-to-render values. Every decision is made when the secondary constructor runs,
 * so changing a rule means editing that constructor or its companion helpers. Nullable error
 * fields stay null when there is nothing to show, but addressError is always a string and is empty
 * when no error applies. courierInstructionsError is null only when both the filtered address
 * errors and the order-level back payment error are absent, as with no calculation. Once either
 * list exists, it joins to a string that may be empty.
 */
data class ComposeOrderAddressViewModel(
    val position: Int,
    val isExpanded: Boolean,
    val isFirstAddress: Boolean,
    val isLastAddress: Boolean,
    val pointHeaderText: String,
    val addressHint: String,
    val address: String,
    val addressError: String?,
    val isCurrentLocationButtonVisible: Boolean,
    val entranceNumberText: String?,
    val floorNumberText: String?,
    val apartmentNumberText: String?,
    val isApartmentNumberAvailable: Boolean,
    val apartmentNumber: String,
    val apartmentNumberError: String?,
    val apartmentHint: String,
    val isInvisibleMileNavigationInstructionsHidden: Boolean,
    val invisibleMileNavigationInstructions: String?,
    val invisibleMileNavigationInstructionsHint: String?,
    val invisibleMileNavigationInstructionsError: String?,
    val phoneHint: String,
    val contactPhone: String,
    val contactPhoneError: String?,
    val isSelectPhoneFromContractEnabled: Boolean,
    val isDateSelectionVisible: Boolean,
    val datePickerHint: String,
    val time: String,
    val dateTimeText: String,
    val timeError: String?,
    val note: String,
    val noteError: String?,
    val additionalServicesLabel: String,
    val isAdditionalDetailsExpanded: Boolean,
    val isAdditionalDetailsVisible: Boolean,
    val contactPersonHint: String,
    val contactPersonName: String,
    val contactPersonNameError: String?,
    val clientOrderHint: String,
    val clientOrderId: String,
    val clientOrderIdError: String?,
    val isMoneyOperationEditable: Boolean,
    val availableMoneyOperations: List<MoneyOperation>,
    val selectedMoneyOperation: MoneyOperation,
    val isMoneyOperationAmountVisible: Boolean,
    val moneyOperationAmountError: String?,
    val isDeleteButtonVisible: Boolean,
    val etaText: CharSequence?,
    val courierInstructionsTitle: String,
    val courierInstructionsDescription: String?,
    val courierInstructionsCardNumber: LabeledText?,
    val courierInstructionsMoneyAmount: LabeledText?,
    val courierInstructionsError: String?,
    val courierInstructionDeleteText: String,
    val removeAddressButtonText: String,
    val shouldShowContactlessDelivery: Boolean,
    val contactlessDeliveryLabel: String,
    val isContactlessDelivery: Boolean,
    val editableFields: List<AddressParameter>?,
    val isCourierInstructionsEditable: Boolean
) : ComposeOrderBlockViewModel {

    // Derives every field from the domain objects. position is one-based for display, while
    // isFirstAddress and isLastAddress compare the zero-based index with 0 and with addresses.size
    // - 1, so a single-address order marks its point as both. isCourierInstructionsEditable is
    // true when editableAddressParameters is null or contains NOTE, when it contains BUYOUT or
    // TAKING matching the selected operation, or when editableOrderParameters is null or contains
    // BACKPAYMENT_DETAILS. editableFields passes the address list through unchanged.
    constructor(
        settings: ComposeOrderSettings,
        orderData: ComposeOrderData,
        addressData: ComposeOrderItem,
        calculation: ComposeOrderCalculation?,
        isExpanded: Boolean,
        isAdditionalDetailsExpanded: Boolean,
        dateFormatter: AppDateFormatter,
        timezone: DateTimeZone,
        strings: StringProvider,
        etaStringTransformer: SpanFormatter,
        deliveryIntervalStart: DateTime?,
        deliveryIntervalEnd: DateTime?,
        editableAddressParameters: List<AddressParameter>?,
        editableOrderParameters: List<OrderParameter>?,
        canDeleteAddress: Boolean,
        apiTemplateFormatter: ApiTemplateFormatter,
        currencyFormatProvider: CurrencyFormatProvider
    ) : this(
        /*
        Address
         */

        position = addressData.index + 1,
        isExpanded = isExpanded,
        isFirstAddress = addressData.index == 0,
        isLastAddress = addressData.index == orderData.addresses.size - 1,
        pointHeaderText = if (addressData.index == 0) {
            // The first point gets its own header text.
            strings.getString(StringIds.pointHeaderFirst)
        } else {
            // Every later index shares one header, so the second and the fifth point read the
            // same.
            strings.getString(StringIds.pointHeaderNext)
        },


        address = addressData.address.orEmpty(),
        addressHint = strings.getString(StringIds.addressHint),
        addressError = buildList {
            // Collects at most two messages and joins them with a comma and a line break; when
            // neither applies, the joined result is the empty string.
            if (addressData.hasAddressError) {
                buildErrorStringForParameter(addressData, calculation, AddressParameter.ADDRESS, strings) {
                    when (it) {
                        ParameterError.INVALID_REGION -> StringIds.errorInvalidRegion
                        else -> null

                    }
                }?.takeIf { it.isNotEmpty() }?.also {
                    // Empty results are dropped, so the join never adds a blank entry before the
                    // separator.
                    add(it)
                }
            }

            // Apartment problems are folded into the address message only when the settings
            // require an apartment number.
            if (addressData.hasApartmentNumberError
                && settings.isOrderPointApartmentNumberRequired
            ) {
                buildErrorStringForParameter(
                    addressData,
                    calculation,
                    AddressParameter.APARTMENT_NUMBER,
                    strings
                )?.also {
                    // The looked-up text only signals that an apartment error exists; it is
                    // replaced by the fixed required-number string.
                    add(strings.getString(StringIds.errorApartmentNumberRequired))
                }
            }
        }.joinToString(separator = ",\n"),

        /*
        Current location button
         */

        isCurrentLocationButtonVisible = addressData.index == 0,

        /*
        Entrance/floor/apartment
         */

        entranceNumberText = addressData.entrance?.takeIf { it.isNotBlank() }?.let { entrance ->
            strings.getStringWithParams(StringIds.entranceNumberFormat, mapOf("entrance" to entrance))
        },
        floorNumberText = addressData.floor?.takeIf { it.isNotBlank() }?.let { floor ->
            strings.getStringWithParams(StringIds.floorNumberFormat, mapOf("floor" to floor))
        },
        apartmentNumberText = addressData.apartment?.takeIf { it.isNotBlank() }?.let { apartment ->
            strings.getStringWithParams(StringIds.apartmentNumberFormat, mapOf("apartment" to apartment))
        },

        isApartmentNumberAvailable = addressData.isApartmentNumberAvailable,
        apartmentNumber = addressData.apartment.orEmpty(),
        apartmentNumberError = if (addressData.hasApartmentNumberError) {
            // The joined server text is built first so the rule below can decide whether to keep
            // it.
            val error = buildErrorStringForParameter(
                addressData,
                calculation,
                AddressParameter.APARTMENT_NUMBER,
                strings
            )
            when {
                // This keeps the same rule as addressError: with a required apartment number, any
                // apartment error shows the fixed required text. Otherwise the joined server text
                // is shown as it is, including when it is null.
                settings.isOrderPointApartmentNumberRequired && error != null -> strings.getString(StringIds.errorApartmentNumberRequired)
                else -> error
            }
        } else {
            null
        },
        apartmentHint = strings.getString(StringIds.apartmentHint),

        /*
        Invisible mile navigation instructions
         */

        isInvisibleMileNavigationInstructionsHidden = addressData.address.isNullOrBlank()
                || addressData.invisibleMileNavigationInstructions.isNullOrBlank(),
        invisibleMileNavigationInstructions =
            addressData.invisibleMileNavigationInstructions,
        invisibleMileNavigationInstructionsHint = strings.getString(StringIds.invisibleMileInstructionsHint),
        invisibleMileNavigationInstructionsError = buildErrorStringForParameter(
            addressData,
            calculation,
            AddressParameter.INVISIBLE_MILE_NAVIGATION_INSTRUCTIONS,
            strings
        ),

        /*
        Contact phone
         */

        phoneHint = strings.getString(StringIds.phoneHint),

        contactPhone = addressData.contactPhone.orEmpty(),
        contactPhoneError = if (addressData.hasPhone) {
            // Phone errors are looked up only when the item reports hasPhone. Otherwise the field
            // shows no error even if the calculation lists one.
            buildErrorStringForParameter(addressData, calculation, AddressParameter.PHONE, strings) {
                when (it) {
                    // INVALID_PHONE gets a local text; every other code goes through
                    // getStringOrRawCode.
                    ParameterError.INVALID_PHONE -> StringIds.errorInvalidPhone
                    else -> null
                }
            }
        } else null,

        isSelectPhoneFromContractEnabled = settings.isSelectPhoneFromContractEnabled,

        /*
        Date/time
         */

        isDateSelectionVisible = when (orderData.formType) {
            // STANDARD forms always offer date selection, SAME_DAY forms hide it on the first
            // point only, and any other form type hides it on every point.
            OrderFormType.STANDARD -> true
            OrderFormType.SAME_DAY -> addressData.index != 0
            else -> false
        },

        dateTimeText = orderData.formatTimeRange(
            addressData,
            dateFormatter,
            strings,
            deliveryIntervalStart,
            deliveryIntervalEnd,
            timezone
        ),
        datePickerHint = strings.getString(StringIds.datePickerHint),

        time = if (orderData.formType == OrderFormType.SAME_DAY) {
            // Same-day points show the item's sameDayInterval through formatDateRange, or an empty
            // string when it is null.
            addressData.sameDayInterval?.let { interval ->
                formatDateRange(interval.start, interval.end, dateFormatter, strings)
            }.orEmpty()
        } else {
            // The window starts at the later of the item's own start and deliveryIntervalStart,
            // converted to local time in the given timezone. Example: an item start of 10:00 and
            // an interval start of 11:00 in that zone give 11:00. With both null, fromTime is
            // null.
            val fromTime = listOfNotNull(
                addressData.deliveryInterval.start,
                deliveryIntervalStart?.withZone(timezone)?.toLocalDateTime()
            ).maxOrNull()
            // The end is the latest of the item's end, fromTime plus 30 minutes and the converted
            // deliveryIntervalEnd, so the window spans at least 30 minutes whenever a start
            // exists. Example: fromTime 11:00, item end 10:30 and no interval end give 11:30.
            formatDateRange(
                fromTime,
                listOfNotNull(
                    addressData.deliveryInterval.end,
                    fromTime?.plusMinutes(30),
                    deliveryIntervalEnd?.withZone(timezone)?.toLocalDateTime()
                ).maxOrNull(),
                dateFormatter,
                strings
            )
        },

        timeError = if (addressData.hasDeliveryInterval) {
            // Both interval ends share one message. The first calculation error whose parameter is
            // either the start or the end is used, and a second matching error is not shown.
            buildErrorString(
                addressData,
                calculation,
                {
                    it.parameter == AddressParameter.DELIVERY_INTERVAL_START
                            || it.parameter == AddressParameter.DELIVERY_INTERVAL_END
                },
                strings
            ) {
                // MIN_DATE and GEO_ROUTE_MIN_DATE map to the same text. Codes not listed here fall
                // back to getStringOrRawCode.
                when (it) {
                    ParameterError.INVALID_DATE -> StringIds.errorInvalidDate
                    ParameterError.CANNOT_BE_PAST -> StringIds.errorCannotBePast
                    ParameterError.START_AFTER_END -> StringIds.errorStartAfterEnd
                    ParameterError.EARLIER_THAN_PREVIOUS_POINT -> StringIds.errorEarlierThanPreviousPoint
                    ParameterError.MIN_DATE, ParameterError.GEO_ROUTE_MIN_DATE -> StringIds.errorMinDate
                    else -> null
                }
            }
        } else null,

        /*
        Note
         */

        note = addressData.note.orEmpty(),
        noteError = buildErrorStringForParameter(addressData, calculation, AddressParameter.NOTE, strings),
        additionalServicesLabel = strings.getString(StringIds.additionalServicesLabel),

        /*
        Additional services
         */

        isAdditionalDetailsExpanded = isAdditionalDetailsExpanded,
        isAdditionalDetailsVisible = settings.isBuyoutEnabled || settings.isTakingEnabled,

        /*
        Contact person
         */

        contactPersonHint = if (addressData.index != 0) {
            strings.getString(StringIds.contactPersonHintNext)
        } else {
            strings.getString(StringIds.contactPersonHintFirst)
        },
        contactPersonName = addressData.contactPerson.orEmpty(),
        contactPersonNameError = buildErrorStringForParameter(
            addressData,
            calculation,
            AddressParameter.CONTACT_PERSON,
            strings
        ),

        /*
        Client order ID
         */

        clientOrderHint = strings.getString(StringIds.clientOrderHint),

        clientOrderId = addressData.clientOrderId.orEmpty(),
        clientOrderIdError = buildErrorStringForParameter(
            addressData,
            calculation,
            AddressParameter.CLIENT_ORDER_ID,
            strings
        ),

        /*
        Money operation
         */

        isMoneyOperationEditable = !addressData.isMoneyOperationLocked,

        availableMoneyOperations = mutableListOf<MoneyOperation>().apply {
            // NO_OPERATION is always offered and always comes first.
            add(MoneyOperation.NO_OPERATION)
            // TAKE_MONEY is never offered on the first point.
            if (addressData.index > 0) {
                add(MoneyOperation.TAKE_MONEY)
            }

            // BUYOUT requires the setting and a form that is not SAME_DAY. Example: index 0 on a
            // STANDARD form with buyout enabled gives NO_OPERATION and BUYOUT, while index 2 on
            // SAME_DAY gives NO_OPERATION and TAKE_MONEY.
            if (settings.isBuyoutEnabled && orderData.formType != OrderFormType.SAME_DAY) {
                add(MoneyOperation.BUYOUT)
            }
        },

        selectedMoneyOperation = addressData.moneyOperation,

        isMoneyOperationAmountVisible = addressData.moneyOperation != MoneyOperation.NO_OPERATION,

        moneyOperationAmountError = when (addressData.moneyOperation) {
            // Only BUYOUT and TAKE_MONEY map to an amount parameter to check. Every other
            // operation, COD included, leaves the amount error null, although
            // isMoneyOperationAmountVisible is true for COD.
            MoneyOperation.BUYOUT -> AddressParameter.BUYOUT
            MoneyOperation.TAKE_MONEY -> AddressParameter.TAKING
            else -> null
        }?.let { parameter ->
            buildErrorStringForParameter(addressData, calculation, parameter, strings) { error ->
                when (error) {
                    // Other amount codes, such as a minimum, fall through to getStringOrRawCode.
                    ParameterError.MAX_VALUE -> StringIds.errorMaxValue
                    ParameterError.INVALID_BACK_PAYMENT_METHOD -> StringIds.errorInvalidBackPaymentMethod
                    else -> null
                }
            }
        },

        isDeleteButtonVisible = orderData.addresses.size > 2 && addressData.index > 0 && canDeleteAddress,
        etaText = calculation?.order?.let { order ->
            order.items
                .getOrNull(addressData.index)
                ?.template
                ?.let { template ->
                    apiTemplateFormatter.formatTemplate(
                        template,
                        DateFormatter.Format.DATE_MEDIUM,
                        DateFormatter.IntervalFormat.FULL,
                        etaStringTransformer
                    )
                } ?: order.etaPlaceholderTemplate?.let { placeholder ->
                val template = when (placeholder.status) {
                    // Reached when the per-item path yields null, for example when the calculation
                    // has no item at this index or no template on it. ALL applies the placeholder
                    // to every point, PICKUP applies it only to index 0, and NEVER applies it to
                    // none. Without a calculation, etaText is null.
                    EtaPlaceholderApiTemplate.PlaceHolderStatus.ALL -> placeholder.template
                    EtaPlaceholderApiTemplate.PlaceHolderStatus.PICKUP -> {
                        if (addressData.index == 0) {
                            placeholder.template
                        } else {
                            null
                        }
                    }

                    EtaPlaceholderApiTemplate.PlaceHolderStatus.NEVER -> null
                }
                // Uses the same formats and transformer as the per-item template, so both ETA
                // sources render alike.
                template?.let {
                    apiTemplateFormatter.formatTemplate(
                        it,
                        DateFormatter.Format.DATE_MEDIUM,
                        DateFormatter.IntervalFormat.FULL,
                        etaStringTransformer
                    )
                }
            }
        },

        /*
         Courier instructions
         */

        courierInstructionsTitle = if (
            orderData.formType != OrderFormType.SAME_DAY
            && settings.isBuyoutEnabled
        ) {
            // With buyout enabled outside SAME_DAY, BUYOUT, TAKE_MONEY and COD each get their own
            // title, and NO_OPERATION gets the default.
            when (addressData.moneyOperation) {
                MoneyOperation.BUYOUT -> strings.getString(StringIds.courierInstructionsBuyoutTitle)
                MoneyOperation.TAKE_MONEY -> strings.getString(StringIds.courierInstructionsTakeMoneyTitle)
                MoneyOperation.COD -> strings.getString(StringIds.courierInstructionsCodTitle)
                else -> strings.getString(StringIds.courierInstructionsDefaultTitle)
            }
        } else {
            when (addressData.moneyOperation) {
                // In this layout TAKE_MONEY uses the taking title instead, and BUYOUT falls back
                // to the default title.
                MoneyOperation.TAKE_MONEY -> strings.getString(StringIds.courierInstructionsTakingTitle)
                MoneyOperation.COD -> strings.getString(StringIds.courierInstructionsCodTitle)
                else -> strings.getString(StringIds.courierInstructionsDefaultTitle)
            }
        },

        courierInstructionsDescription = if (
            orderData.formType != OrderFormType.SAME_DAY
            && settings.isBuyoutEnabled
        ) {
            // The description exists only in the buyout-enabled, non-same-day layout, and it
            // differs only between the first point and the rest.
            when (addressData.index) {
                0 -> strings.getString(StringIds.courierInstructionsFirstPointDescription)
                else -> strings.getString(StringIds.courierInstructionsNextPointDescription)
            }
        } else {
            null
        },
        courierInstructionsCardNumber = orderData.backPaymentDetails?.let { cardNumber ->
            LabeledText(
                strings.getString(StringIds.cardNumberLabel),
                cardNumber
            )
        }.takeIf { addressData.moneyOperation == MoneyOperation.TAKE_MONEY },
        courierInstructionDeleteText = strings.getString(StringIds.courierInstructionsDelete),
        courierInstructionsMoneyAmount = if (orderData.formType != OrderFormType.SAME_DAY && settings.isBuyoutEnabled) {
            // BUYOUT shows cashAmount, while TAKE_MONEY and COD show cardAmount. An amount that is
            // not isPositive hides the row. The formatter from currencyFormatProvider renders the
            // amount, and a null result becomes an empty string.
            when (addressData.moneyOperation) {
                MoneyOperation.BUYOUT -> addressData.cashAmount
                MoneyOperation.TAKE_MONEY -> addressData.cardAmount
                MoneyOperation.COD -> addressData.cardAmount
                else -> null
            }?.takeIf { it.isPositive }?.let { amount ->
                LabeledText(
                    strings.getString(StringIds.moneyAmountLabel),
                    currencyFormatProvider.get().format(amount).orEmpty()
                )
            }
        } else {
            (if (addressData.index == 0) null else addressData.cardAmount)?.takeIf { it.isPositive }?.let {
                // Outside that layout the operation is ignored: any point after the first shows a
                // positive cardAmount, and the first point never shows an amount.
                LabeledText(
                    strings.getString(StringIds.moneyAmountLabel),
                    currencyFormatProvider.get().format(it).orEmpty()
                )
            }
        },
        courierInstructionsError = listOfNotNull(
            calculation?.getAddressErrors(addressData)
                ?.filter { parameterError ->
                    parameterError.parameter == AddressParameter.NOTE ||
                            (addressData.moneyOperation == MoneyOperation.BUYOUT && parameterError.parameter == AddressParameter.BUYOUT) ||
                            (addressData.moneyOperation == MoneyOperation.TAKE_MONEY && parameterError.parameter == AddressParameter.TAKING)
                }
                ?.flatMap { parameterError -> parameterError.errorCodes },
            calculation?.getOrderParameterError(OrderParameter.BACKPAYMENT_DETAILS)?.errorCodes
        ).takeIf { it.isNotEmpty() }
            ?.flatten()
            ?.joinToString(limit = 3) { strings.getStringOrRawCode(it) },

        removeAddressButtonText = strings.getString(StringIds.removeAddress),
        shouldShowContactlessDelivery = isContactlessAllowed(addressData, orderData, settings),
        contactlessDeliveryLabel = strings.getString(StringIds.contactlessDeliveryLabel),
        isContactlessDelivery = addressData.isContactlessDelivery,

        editableFields = editableAddressParameters,
        isCourierInstructionsEditable = (editableAddressParameters == null ||
                (addressData.moneyOperation == MoneyOperation.BUYOUT && editableAddressParameters.contains(
                    AddressParameter.BUYOUT
                )) ||
                (addressData.moneyOperation == MoneyOperation.TAKE_MONEY && editableAddressParameters.contains(
                    AddressParameter.TAKING
                )) ||
                editableAddressParameters.contains(AddressParameter.NOTE)
                ) || editableOrderParameters?.contains(OrderParameter.BACKPAYMENT_DETAILS) != false
    )

    // These helpers must live in the companion because they are called from the arguments of
    // this(...), where no instance exists yet.
    companion object {

        // Contactless delivery is offered only when every condition holds. The point is not the
        // first one. Payment is unavailable for the item, or the order's payment type for its form
        // type is not CASH. The tariff for the form type is usable. The money operation is not
        // locked. The operation is not BUYOUT.
        private fun isContactlessAllowed(
            addressData: ComposeOrderItem,
            orderData: ComposeOrderData,
            settings: ComposeOrderSettings
        ) = addressData.index != 0
                && (!addressData.isPaymentAvailable
                || orderData.paymentTypes[orderData.formType] != PaymentType.CASH)
                && when (orderData.formType) {
            // SAME_DAY checks sameDayTariff.isAvailable, and every other form type checks
            // tariff.isCalculable.
            OrderFormType.SAME_DAY -> settings.sameDayTariff.isAvailable
            else -> settings.tariff.isCalculable
        }
                && !addressData.isMoneyOperationLocked
                && addressData.moneyOperation != MoneyOperation.BUYOUT

        // Builds dateTimeText. Same-day forms use sameDayInterval directly, without rounding.
        // Other forms repeat the window of the time field, but format from and to unrounded and
        // take the date part from minTime.
        private fun ComposeOrderData.formatTimeRange(
            addressData: ComposeOrderItem,
            dateFormatter: AppDateFormatter,
            strings: StringProvider,
            deliveryIntervalStart: DateTime?,
            deliveryIntervalEnd: DateTime?,
            zone: DateTimeZone
        ) = if (formType.isSameday) {
            // The date comes from the interval start only, so an end on another day still shows
            // only the start date.
            addressData.sameDayInterval?.let { interval ->
                val date = dateFormatter.formatDate(
                    DateFormatter.Format.DATE_SHORTEST_SMART,
                    interval.start.toLocalDate()
                )
                // Only the clock parts are formatted; the day appears once, in the date parameter.
                val from = dateFormatter.formatTime(interval.start.toLocalTime())
                val to = dateFormatter.formatTime(interval.end.toLocalTime())
                strings.getStringWithParams(
                    StringIds.dateTimeRange,
                    mapOf("date" to date, "from" to from, "to" to to)
                )
            }.orEmpty()
        } else {
            // This gives the same later-of-two start as the time field, in the given zone.
            val fromTime = listOfNotNull(
                addressData.deliveryInterval.start,
                deliveryIntervalStart?.withZone(zone)?.toLocalDateTime()
            ).maxOrNull()
            // The same end rule applies here: toTime is never earlier than fromTime plus 30
            // minutes.
            val toTime = listOfNotNull(
                addressData.deliveryInterval.end,
                fromTime?.plusMinutes(30),
                deliveryIntervalEnd?.withZone(zone)?.toLocalDateTime()
            ).maxOrNull()
            // Adding LocalDateTime.now(zone) means the list is never empty, so minTime is never
            // null at the !! below. Example: an item start of yesterday 09:00, no interval start
            // and a current time of today 14:10 give a date from today 14:10.
            val minTime = listOfNotNull(
                addressData.deliveryInterval.start,
                deliveryIntervalStart?.withZone(zone)?.toLocalDateTime(),
                LocalDateTime.now(zone)
            ).maxOrNull()
            // The date passes through roundToHalfHour before formatting, so it can follow the
            // current moment even when the window start is in the past.
            val date = dateFormatter.formatDateTime(
                DateFormatter.Format.DATE_SHORTEST_SMART,
                roundToHalfHour(minTime!!)
            )

            // from is null only when neither the item nor deliveryIntervalStart gives a start.
            val from = fromTime?.let { time ->
                dateFormatter.formatTime(time.toLocalTime())
            }
            // A non-null fromTime always yields a toTime, because fromTime plus 30 minutes is in
            // its list.
            val to = toTime?.let { time -> dateFormatter.formatTime(time.toLocalTime()) }

            // The label is chosen by which ends exist, and each branch receives the same date from
            // minTime.
            if (from != null && to != null) {
                strings.getStringWithParams(
                    StringIds.dateTimeRange,
                    mapOf("date" to date, "from" to from, "to" to to)
                )
            } else if (from != null) {
                // The from-only label fills its time with the start.
                strings.getStringWithParams(
                    StringIds.timeFrom,
                    mapOf("date" to date, "time" to from)
                ).format()
            } else if (to != null) {
                // The end-only label applies when there is no start but the item or
                // deliveryIntervalEnd gives an end.
                strings.getStringWithParams(
                    StringIds.timeTo,
                    mapOf("date" to date, "time" to to)
                ).format()
            } else {
                // With no start or end, the any-time label carries only the date, which then
                // reflects the current moment.
                strings.getStringWithParams(StringIds.anyTime, mapOf("date" to date))
                    .format()
            }
        }

        // Finds the first of this item's calculation errors that satisfies isMatching and joins
        // its codes. A code whose ParameterError the override maps to a string id shows that local
        // string, and any other code goes through getStringOrRawCode. joinToString with limit 3
        // keeps the first three codes, separated by ", ", and appends "..." when more exist.
        // Returns null with no calculation or no matching error.
        private fun buildErrorString(
            addressData: ComposeOrderItem,
            calculation: ComposeOrderCalculation?,
            isMatching: (ComposeAddressParameterError) -> Boolean,
            strings: StringProvider,
            parameterOverride: (ParameterError) -> Int?
        ): String? {
            return calculation?.getAddressErrors(addressData)
                ?.firstOrNull {
                    isMatching(it)
                }?.let { error ->
                    error
                        .errorCodes
                        .joinToString(limit = 3) { code ->
                            val parameterError = ParameterError.fromLabel(code)
                            // fromLabel converts each raw code before the override sees it, while
                            // the fallback still receives the raw code.
                            parameterOverride(parameterError)?.let { strings.getString(it) }
                                ?: strings.getStringOrRawCode(code)
                        }
                }
        }

        // Narrows buildErrorString to a single AddressParameter. The default override maps
        // nothing, so every code goes through getStringOrRawCode.
        private fun buildErrorStringForParameter(
            addressData: ComposeOrderItem,
            calculation: ComposeOrderCalculation?,
            parameter: AddressParameter,
            strings: StringProvider,
            parameterOverride: (ParameterError) -> Int? = { null }
        ) =
            buildErrorString(addressData, calculation, { it.parameter == parameter }, strings, parameterOverride)

        // Rounds both ends to a half hour. Both present give "<from> — <to>" with an em dash, times
        // only. One present fills the from/to label with its date and time; none fills the any-time
        // label with the current date.
        private fun formatDateRange(
            earliestTime: LocalDateTime?,
            latestTime: LocalDateTime?,
            dateFormatter: AppDateFormatter,
            strings: StringProvider
        ): String {
            // The rounded date-times are kept because the one-ended labels need the rounded date
            // as well as the time.
            val startDateTime = earliestTime?.let(::roundToHalfHour)
            val endDateTime = latestTime?.let(::roundToHalfHour)
            val start = startDateTime?.toLocalTime()
            val end = endDateTime?.toLocalTime()

            return if (start != null && end != null) {
                // Two ends render only their times around an em dash. The date is dropped, so a
                // window that crosses midnight shows only clock times.
                dateFormatter.formatTime(start) + " \u2014 " + dateFormatter.formatTime(end)
            } else if (start != null) {
                // startDateTime!! cannot be null here, because start was derived from it.
                strings.getStringWithParams(
                    StringIds.timeFrom,
                    mapOf(
                        "date" to dateFormatter.formatDateTime(DateFormatter.Format.DATE_SHORTEST_SMART, startDateTime!!),
                        "time" to dateFormatter.formatTime(start)
                    )
                )
            } else if (end != null) {
                // endDateTime!! likewise comes from the same value as end.
                strings.getStringWithParams(
                    StringIds.timeTo,
                    mapOf(
                        "date" to dateFormatter.formatDateTime(DateFormatter.Format.DATE_SHORTEST_SMART, endDateTime!!),
                        "time" to dateFormatter.formatTime(end)
                    )
                )
            } else {
                // LocalDateTime.now() here reads the default zone, unlike formatTimeRange, which
                // reads the current time in the timezone passed to it.
                strings.getStringWithParams(
                    StringIds.anyTime,
                    mapOf(
                        "date" to dateFormatter.formatDateTime(
                            DateFormatter.Format.DATE_SHORTEST_SMART,
                            roundToHalfHour(LocalDateTime.now())
                        )
                    )
                )
            }
        }
    }
}
