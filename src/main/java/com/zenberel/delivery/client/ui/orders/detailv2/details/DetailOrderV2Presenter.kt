/*
 * Drives the order detail screen of the delivery client by turning the current order into calls on
 * a Moxy view state. The order is never stored here: each access to the order property asks the
 * root coordinator, so every render reads the latest data. On first attach the presenter
 * subscribes to updates for that order id and reruns renderOrder on each one. renderOrder fills
 * the header, action buttons, courier block, info list, comment and document sections and address
 * cards. The presenter keeps two pieces of its own state: which address cards are expanded, and
 * whether a document download is running. Click handlers either forward to the root coordinator or
 * dial, copy, download or open documents themselves.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details

import currency.CurrencyFormatProvider
import android.net.Uri
import phoneformat.PhoneFormatProvider
import com.zenberel.delivery.client.model.document.DocumentProvider
import com.zenberel.delivery.client.ui.orders.detailv2.details.items.address.AddressViewItem
import com.zenberel.delivery.client.ui.orders.detailv2.details.items.address.AdditionalAddressInfoItem
import com.zenberel.delivery.client.ui.orders.detailv2.details.items.address.AdditionalAddressInfoItemType
import com.zenberel.delivery.client.ui.orders.detailv2.flow.DownloadDocumentItem
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.orderinfo.OrderInfoItem
import com.zenberel.utils.TimeUtils
import templates.ApiTemplateFormatter
import app.resources.DrawableIds
import app.resources.StringIds
import logging.Logger
import hi.ClipboardProvider
import java.util.Locale
import java.util.concurrent.TimeUnit
import time.Clock
import org.joda.time.DateTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.DelayedProgressSingleTransformer
import ru.mibetec.base.utils.LabeledText
import ru.mibetec.base.utils.SpanFormatter
import ru.mibetec.base.utils.roundToHalfHour
import ru.mibetec.client.model.shared.PaymentMethod
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.CourierCallClickedEvent
import ru.mibetec.model.analytics.events.CourierPhoneClickedEvent
import ru.mibetec.model.analytics.events.OrderCreatedEvent
import ru.mibetec.model.analytics.events.OrderFormEvents
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderItem2
import ru.mibetec.model.region.Region2
import ru.mibetec.model.vehicle_type.VehicleTypesProvider
import ru.mibetec.model.vehicle_type.VehicleTypesRepository
import ru.mibetec.base.strings.StringProvider
import schedulers.AppSchedulers

/**
 * Screen presenter built from collaborators only. fullscreenMode is the one flag, and it decides
 * whether renderStatus shows or hides the order number title. rootCoordinator both supplies the
 * order and receives navigation, file, URL and error requests; containerCoordinator is used only
 * for switching tabs.
 */
class DetailOrderV2Presenter(
    private val rootCoordinator: DetailOrderV2Callbacks,
    private val containerCoordinator: DetailOrderV2ItemListener,
    private val strings: StringProvider,
    private val dateFormatter: DateFormatter2,
    private val appConfigProvider: AppConfigProvider2,
    private val orderProvider: OrdersProvider,
    private val phoneFormatProvider: PhoneFormatProvider,
    private val clipboardProvider: ClipboardProvider,
    private val vehicleTypesProvider: VehicleTypesRepository,
    private val fullscreenMode: Boolean,
    private val currencyFormatProvider: CurrencyFormatProvider,
    private val documentProvider: DocumentProvider,
    private val clock: Clock,
    private val regionsProvider: Region2,
    private val stringTransformer: SpanFormatter,
    private val apiTemplateFormatter: ApiTemplateFormatter,
) : BaseMoxyPresenter<DetailOrderV2View>() {

    companion object

    /**
     * Keeps downloadAndOpenDocument from starting a second download while one is running. It is
     * set to true just before the chain is built and is cleared only by the lambda passed to o at
     * the end of that chain.
     */
    private var isDocumentLoading = false
    /**
     * Expansion state of address cards, keyed by position in order.addresses. A missing key counts
     * as collapsed because renderAddresses compares the value with true. The map lives in the
     * presenter, so it survives order updates, but it follows positions rather than particular
     * addresses.
     */
    private val expandedItems = mutableMapOf<Int, Boolean>()

    /**
     * This is a getter with no caching, so one render may call getOrder on the root coordinator
     * many times and will see whatever order it returns at that moment.
     */
    private val order: Order
        get() = rootCoordinator.getOrder()

    /**
     * Builds the suffix that follows the street address on an address card. Each non-empty
     * entrance, floor or apartment becomes "value label". For example, entrance "2" and apartment
     * "15" give ", 2 <entrance label>, 15 <apartment label>". When all three are empty the result
     * is "", so the title is just the address.
     */
    private fun formatAddressLine(address: OrderItem2): String {
        val line = mutableListOf<String>()
        if (!address.entrance.isNullOrEmpty()) {
            line.add(address.entrance + " " + strings.getString(StringIds.address_entrance))
        }
        if (!address.floor.isNullOrEmpty()) {
            line.add(address.floor + " " + strings.getString(StringIds.address_floor))
        }
        if (!address.apartment.isNullOrEmpty()) {
            line.add(address.apartment + " " + strings.getString(StringIds.address_apartment))
        }
        // joinToString uses its default ", " separator. The ", " prefix is added only when there
        // are parts, so an empty list yields "" rather than a stray comma.
        return line.joinToString(prefix = if (line.isNotEmpty()) ", " else "")
    }

    /**
     * Chooses the bottom actions from the order's lifecycle flags. Finished orders get a status
     * text and retry; any other order gets the comment hint and a scroll to the top. A second,
     * independent check then hides delete for finished or archived orders and shows navigation for
     * all others.
     */
    private fun updateButtons() = with(order) {
        if (isFinished) {
            viewState.showStatus(strings.getString(StringIds.order_finished_status))
            viewState.showRetry()
        } else {
            viewState.showComment(strings.getString(StringIds.order_comment_hint))
            viewState.scrollToTop()
        }

        if (isFinished || isArchived) viewState.hideDelete()
        else viewState.showNavigation()
    }

    @Suppress("ComplexMethod")
    private fun renderAddresses() {
        // Times appear in the time zone of the order's region. When that region can't be found,
        // the current region's zone is used. The same lookup is repeated in every method that
        // formats times.
        val timeZone = regionsProvider.findRegion(order.regionId)?.timeZone
            ?: regionsProvider.currentRegion().timeZone
        // Rebuilds every address card from scratch. Expanding or collapsing a card reruns this
        // whole method, so each item's isExpanded value is read from expandedItems on every pass.
        viewState.showAddresses(
            order.addresses.mapIndexed { i, item ->
                val orderTitle = "${item.address}${formatAddressLine(item)}"
                val additionalInfo = mutableListOf<AdditionalAddressInfoItem>()

                // A visited point shows when it was visited; an unvisited point shows its required
                // interval instead, so the two rows never appear together. A visit from today
                // shows only the time, and an older visit shows a smart date, both in the region's
                // time zone.
                if (item.isVisited && item.visitedAt != null) {
                    additionalInfo.add(
                        AdditionalAddressInfoItem(
                            title = strings.getString(StringIds.address_visited_at),
                            info =
                            if (TimeUtils.isToday(item.visitedAt)) {
                                dateFormatter.formatTime(
                                    item.visitedAt!!,
                                    timeZone,
                                )
                            } else {
                                dateFormatter.formatDate(
                                    DateFormatter.Format.DATE_SMART,
                                    item.visitedAt!!,
                                    timeZone,
                                )
                            },
                            infoIcon = null,
                            type = AdditionalAddressInfoItemType.INFO,
                            imageDrawableResId = null,
                        )
                    )
                } else {
                    // The interval row is chosen by which ends exist. With both, a from–to text is
                    // built whose date comes from the start. With only a start, a "from" text is
                    // built; with only a finish, a "to" text. With neither, there is no row. The
                    // date part is taken from the value passed through roundToHalfHour, while the
                    // displayed times use the unrounded local times.
                    val start = item.intervalStart
                    val finish = item.intervalFinish

                    val timeString: String? =
                        if (start != null && finish != null) {
                            val dateString = dateFormatter.formatLocalDate(DateFormatter.Format.DATE_SHORTEST_SMART, roundToHalfHour(start.toLocalDateTime()))
                            strings.format(
                                StringIds.interval_from_to,
                                mapOf(
                                    "date" to dateString,
                                    "from" to dateFormatter.formatLocalTime(start.toLocalTime()),
                                    "to" to dateFormatter.formatLocalTime(finish.toLocalTime()),
                                )
                            )
                        } else if (start != null) {
                            val dateString = dateFormatter.formatLocalDate(DateFormatter.Format.DATE_SHORTEST_SMART, roundToHalfHour(start.toLocalDateTime()))
                            strings.format(
                                StringIds.interval_from,
                                mapOf("date" to dateString, "time" to dateFormatter.formatLocalTime(start.toLocalTime())),
                            ).format()
                        } else if (finish != null) {
                            val dateString = dateFormatter.formatLocalDate(DateFormatter.Format.DATE_SHORTEST_SMART, roundToHalfHour(finish.toLocalDateTime()))
                            strings.format(
                                StringIds.interval_to,
                                mapOf("date" to dateString, "time" to dateFormatter.formatLocalTime(finish.toLocalTime())),
                            ).format()
                        } else {
                            null
                        }
                    if (timeString != null) {
                        additionalInfo.add(
                            AdditionalAddressInfoItem(
                                title = strings.getString(StringIds.address_required_time),
                                info = timeString,
                                infoIcon = null,
                                type = AdditionalAddressInfoItemType.INFO,
                                imageDrawableResId = null,
                            )
                        )
                    }
                }

                // The phone row is added for every address, whatever the phone holds. Its PHONE
                // type and phone icon are what set it apart from the plain INFO rows.
                additionalInfo.add(
                    AdditionalAddressInfoItem(
                        title = strings.getString(StringIds.address_phone),
                        info = phoneFormatProvider.phoneUtils()
                            .formatPhone(item.phone),
                        infoIcon = null,
                        type = AdditionalAddressInfoItemType.PHONE,
                        imageDrawableResId = DrawableIds.ic_phone,
                    )
                )
                // Buyout and taking amounts each get a row only when they are non-null and
                // non-zero, so an amount of zero is hidden just like a missing one.
                if (item.buyoutAmount != null && !item.buyoutAmount.isZero()) {
                    additionalInfo.add(
                        AdditionalAddressInfoItem(
                            title = strings.getString(StringIds.address_buyout_amount),
                            info = currencyFormatProvider.currencyUtils()
                                .formatMoney(item.buyoutAmount),
                            infoIcon = null,
                            type = AdditionalAddressInfoItemType.INFO,
                            imageDrawableResId = null,
                        )
                    )
                }
                if (item.takingAmount != null && !item.takingAmount.isZero()) {
                    additionalInfo.add(
                        AdditionalAddressInfoItem(
                            title = strings.getString(StringIds.address_taking_amount),
                            info = currencyFormatProvider.currencyUtils()
                                .formatMoney(item.takingAmount),
                            infoIcon = null,
                            type = AdditionalAddressInfoItemType.INFO,
                            imageDrawableResId = null,
                        )
                    )
                }
                if (!item.contactName.isNullOrEmpty()) {
                    additionalInfo.add(
                        AdditionalAddressInfoItem(
                            title = strings.getString(StringIds.address_contact_name),
                            info = item.contactName,
                            infoIcon = null,
                            type = AdditionalAddressInfoItemType.INFO,
                            imageDrawableResId = null,
                        )
                    )
                }
                if (!item.note.isNullOrEmpty()) {
                    additionalInfo.add(
                        AdditionalAddressInfoItem(
                            title = strings.getString(StringIds.address_note),
                            info = item.note,
                            infoIcon = null,
                            type = AdditionalAddressInfoItemType.INFO,
                            imageDrawableResId = null,
                        )
                    )
                }
                // The alert row has no title; it shows only a fixed alert text with the alert
                // icon.
                if (item.hasAlert) {
                    additionalInfo.add(
                        AdditionalAddressInfoItem(
                            title = null,
                            info = strings.getString(StringIds.address_alert),
                            infoIcon = DrawableIds.ic_alert,
                            type = AdditionalAddressInfoItemType.INFO,
                            imageDrawableResId = null,
                        )
                    )
                }
                // A paid waiting row is added only when buildDeliveryTimeItem returns a value; its
                // rules are in that method.
                buildDeliveryTimeItem(item)?.let { additionalInfo.add(it) }

                // A single download row stands for both the photo and the signature.
                // onAddressDocumentClicked later decides which one to open, and it prefers the
                // photo.
                if (!item.signatureUrl.isNullOrEmpty() || !item.photoUrl.isNullOrEmpty()) {
                    additionalInfo.add(
                        AdditionalAddressInfoItem(
                            title = null,
                            info = strings.getString(StringIds.address_download_photo_or_sign),
                            infoIcon = null,
                            type = AdditionalAddressInfoItemType.DOWNLOAD_PHOTO_OR_SIGN,
                            imageDrawableResId = null,
                        )
                    )
                }
                // The card's time window is the server-provided template formatted with a medium
                // date and a full interval. It is null when the point has no template.
                val timeWindow = if (item.timeWindowTemplate != null && item.timeWindowTemplate != null) {
                    apiTemplateFormatter.format(
                        apiTemplate = item.timeWindowTemplate!!,
                        format = DateFormatter.Format.DATE_MEDIUM,
                        intervalFormat = DateFormatter.IntervalFormat.FULL,
                        stringTransformer = stringTransformer,
                    )
                } else {
                    null
                }
                // The divider is left off only on the last card. With three addresses, i = 2 gives
                // size 3 == 3, so no divider is drawn. index carries the position back to the
                // click handlers and the expand and collapse methods.
                return@mapIndexed AddressViewItem(
                    orderTitle = orderTitle,
                    additionalInfo = additionalInfo,
                    timeWindow = timeWindow,
                    isVisited = item.isVisited,
                    haveDivider = order.addresses.size != i + 1,
                    isExpanded = expandedItems[i] == true,
                    index = i,
                )
            }
        )
    }

    /**
     * Fills the courier block. All courier widgets are hidden first, so each render shows only
     * what the branch it takes asks for. There are three cases: a courier is assigned; there is no
     * courier but the order is planned and has an assignment, which shows the planned couriers; or
     * neither, which shows the empty state.
     */
    private fun renderCourier() {
        resetViewState()
        // An order counts as planned only when it has a planned start time and its status is
        // PLANNED or SUSPENDED_ORDER_PLANNED.
        val isPlannedOrder = order.plannedStartTime != null &&
            (order.status == Order.Status.SUSPENDED_ORDER_PLANNED || order.status == Order.Status.PLANNED)
        val order_is_finished: Boolean = order.status == Order.Status.COMPLETED
        if (order.courier != null) {
            viewState.showCourierName(order.courier!!.name)
            // The photo uses the possibly resized URL from getDocumentUrl and is hidden when there
            // is no URL.
            getDocumentUrl()?.let { viewState.showCourierPhoto(it) } ?: viewState.hideCourierPhoto()
            if (order.courier!!.isFavorite) {
                viewState.showFavoriteCourierBadge()
                viewState.setCourierTitle(strings.getString(StringIds.courier_title_favorite))
            } else {
                viewState.setCourierTitle(strings.getString(StringIds.courier_title))
            }
            // This config flag decides whether the call button appears next to a formatted phone.
            // It has no effect on the rating branch.
            val needRate: Boolean = appConfigProvider.config.isCourierCallEnabled
            // For a completed order, the rate button is shown when rating is allowed. Otherwise a
            // positive stored rating becomes the score text; for example, rating 5 gives score
            // "5". In every other case the text stays empty. showCourierRating is called every
            // time, even with "".
            if (order_is_finished) {
                var ratingText = ""
                when {
                    order.isRatingAvailable -> {
                        viewState.showRateCourierButton(strings.getString(StringIds.rate_courier))
                    }
                    (order.rating ?: 0) > 0 -> {
                        ratingText = strings.format(
                            StringIds.courier_rating,
                            mapOf("score" to order.rating.toString()),
                        )
                    }
                    else -> {
                        ratingText = ""
                    }
                }
                viewState.showCourierRating(ratingText)
            } else {
                // Contacts appear only when the courier has a phone and the order isn't canceled.
                // A masked phone shows the contacts block without a number, copy button or call
                // button. If formatting returns null, the number and copy button are skipped, but
                // the call button still depends only on the config flag.
                if (order.courier!!.phone != null && order.status != Order.Status.CANCELED) {
                    viewState.showCourierContacts()
                    if (order.courier!!.phone !is PhoneNumber.Masked) {
                        phoneFormatProvider.phoneUtils()
                            .formatPhone(order.courier!!.phone)
                            ?.let {
                                viewState.showCourierPhone(
                                    it
                                )
                                viewState.showCopyPhoneButton()
                            }
                        if (needRate) viewState.showCallButton()
                    }
                } else {
                    // The unavailable text appears only when the phone is missing. A canceled
                    // order whose courier has a phone shows no contact widgets at all.
                    if (order.courier!!.phone == null) {
                        viewState.showCourierPhoneUnavailable(strings.getString(StringIds.courier_phone_unavailable))
                    }
                }
            }
        } else {
            if (isPlannedOrder && order.courierAssignment != null) {
                renderCourierInfo()
            } else {
                showEmptyState()
            }
        }
    }

    /**
     * The documents section is visible when at least one of photos, signature, attachments or
     * external document URL is present. These are the same four checks renderAttachmentItems uses,
     * so the section appears exactly when that list would have items.
     */
    private fun renderAttachmentsState() {
        if (order.photosUrl.isNullOrEmpty() &&
            order.signatureUrl.isNullOrEmpty() &&
            order.attachmentUrls.isEmpty() &&
            order.externalDocumentUrl.isNullOrEmpty()
        ) {
            viewState.hideDocuments()
        } else {
            viewState.showDocuments(strings.getString(StringIds.documents_title))
        }
    }

    /**
     * Shows the time window for the next point. It needs both arrival bounds and an order that
     * isn't canceled. A server template takes priority; otherwise the window is built from the
     * local time_window string with both times in the region's time zone.
     */
    private fun renderTimeWindow(orderToAddressItem: OrderItem2?) {
        val timeZone = regionsProvider.findRegion(order.regionId)?.timeZone
            ?: regionsProvider.currentRegion().timeZone
        if (orderToAddressItem?.arrivalStart != null
            && orderToAddressItem?.arrivalFinish != null
            && order.status != Order.Status.CANCELED
        ) {
            if (orderToAddressItem.timeWindowTemplate != null) {
                val timeWindow = orderToAddressItem.timeWindowTemplate
                    ?.let {
                        apiTemplateFormatter.format(
                            apiTemplate = it,
                            format = DateFormatter.Format.DATE_MEDIUM,
                            intervalFormat = DateFormatter.IntervalFormat.FULL,
                            stringTransformer = stringTransformer,
                        )
                    }
                if (timeWindow != null) {
                    viewState.showTimeWindow(timeWindow)
                }
            } else {
                val windowString = strings.formatSpanned(
                    StringIds.time_window,
                    mapOf(
                        "startTime" to dateFormatter.formatTime(orderToAddressItem?.arrivalStart!!, timeZone),
                        "finishTime" to dateFormatter.formatTime(orderToAddressItem?.arrivalFinish!!, timeZone),
                    )
                )
                // The label is the text before the start time, the value is the rest
                val timeStartIndex = strings.getString(StringIds.time_window).indexOf("{startTime}")
                // The split index comes from the raw string, not the formatted one. It therefore
                // lines up only if the time_window string contains {startTime} and has no other
                // placeholder before it, so that the text ahead of it stays the same length after
                // formatting.
                viewState.showTimeWindow(
                    LabeledText(
                        windowString.subSequence(0, timeStartIndex),
                        windowString.subSequence(timeStartIndex, windowString.length),
                        false,
                    )
                )
            }
        } else {
            viewState.hideTimeWindow()
        }
    }

    /**
     * Fills the header in order: price, the title unless in fullscreen mode, the status row, the
     * urgent mark, the time window and the current address. The urgent mark is set to "" rather
     * than hidden for orders that aren't urgent.
     */
    private fun renderStatus() = with(order) {
        viewState.showPrice(currencyFormatProvider.currencyUtils().formatMoney(totalPrice))

        if (!fullscreenMode) {
            viewState.showTitle(strings.format(StringIds.order_number_title, mapOf("orderNumber" to number)))
        } else {
            viewState.hideTitle()
        }

        renderStatusText(status)

        if (isUrgent) viewState.setOrderMark(strings.getString(StringIds.order_urgent_mark))
        else viewState.setOrderMark("")

        val addresses = order.addresses
        // The next point is the last address flagged isNextPoint, so if several are flagged, the
        // last one wins.
        val orderToAddressItem = addresses.findLast {
            it.isNextPoint
        }

        renderTimeWindow(orderToAddressItem)

        // The address number is 1-based: a next point at index 1 shows as 2. Completed and
        // canceled orders hide both the address and the number. With no next point, the number is
        // hidden and the first address is shown, which requires at least one address with a
        // non-null address text.
        if (orderToAddressItem != null) {
            if (order.status == Order.Status.COMPLETED || order.status == Order.Status.CANCELED) {
                viewState.hideCurrentAddress()
                viewState.hideCurrentAddressNumber()
            } else {
                viewState.showCurrentAddress(orderToAddressItem.address!!)
                viewState.showCurrentAddressNumber(order.addresses.indexOf(orderToAddressItem) + 1)
            }
        } else {
            viewState.hideCurrentAddressNumber()
            if (order.status == Order.Status.COMPLETED || order.status == Order.Status.CANCELED) {
                viewState.hideCurrentAddress()
            } else {
                viewState.showCurrentAddress(order.addresses.firstOrNull()!!.address!!)
            }
        }
    }

    /**
     * Builds the order info rows in a fixed order: created time, form type, weight or vehicle,
     * description, insurance, payment method and note. Only the payment row is added
     * unconditionally.
     */
    private fun renderDetailsList() = with(order) {
        val timeZone = regionsProvider.findRegion(order.regionId)?.timeZone
            ?: regionsProvider.currentRegion().timeZone
        val orderInfo = mutableListOf<OrderInfoItem>()

        if (createdAt != null) {
            orderInfo.add(
                OrderInfoItem(
                    title = strings.getString(StringIds.order_created_at),
                    info = dateFormatter.formatDate(
                        DateFormatter.Format.DATE_TIME_LONG,
                        createdAt!!,
                        timeZone,
                    )
                )
            )
        }

        if (formType != null) {
            // Maps the form type to its label. SAME_DAY inserts the hours from the server config
            // and uses 4 when that value is null. Types outside the four named ones fall back to
            // their own label.
            fun localDeliveryTime(): String {
                return when (formType!!) {
                    OrderFormType.ASAP ->
                        strings.getString(StringIds.form_type_asap)
                    OrderFormType.STANDARD ->
                        strings.getString(StringIds.form_type_standard)
                    OrderFormType.SAME_DAY ->
                        strings.format(StringIds.form_type_same_day, mapOf("hours" to (appConfigProvider.serverConfig.sameDayDelivery.hours ?: 4).toString()))
                    OrderFormType.HYPERLOCAL ->
                        strings.getString(StringIds.form_type_hyperlocal)
                    else -> formType!!.label
                }
            }

            orderInfo.add(
                OrderInfoItem(
                    title = strings.getString(StringIds.order_form_type),
                    info = localDeliveryTime(),
                )
            )
        }

        // The weight view type chooses the row. WEIGHT shows the weight, which must be non-null.
        // VEHICLE shows the vehicle name only when one is found. Any other type shows a combined
        // row; for example, vehicle "Car" and weight "Up to 15 KG" give type "Car" and weight "up
        // to 15 kg". Without a vehicle name, that row shows just the weight, or "" when there is
        // none.
        val vehicleWeightViewType: VehicleTypesProvider.VehicleWeightViewType =
            vehicleTypesProvider.getWeightViewType(order.formType)
        when (vehicleWeightViewType) {
            VehicleTypesProvider.VehicleWeightViewType.WEIGHT -> {
                orderInfo.add(
                    OrderInfoItem(
                        title = strings.getString(StringIds.order_weight),
                        info = weight!!,
                    )
                )
            }
            VehicleTypesProvider.VehicleWeightViewType.VEHICLE -> {
                val vehicleType = vehicleTypesProvider.findVehicleType(order.vehicleTypeId)?.name ?: ""
                if (vehicleType.isNotEmpty()) {
                    orderInfo.add(
                        OrderInfoItem(
                            title = strings.getString(StringIds.order_vehicle_type),
                            info = vehicleType,
                        )
                    )
                }
            }
            else -> {
                val vehicleTypeInfo = vehicleTypesProvider.findVehicleType(order.vehicleTypeId)?.name ?: ""
                if (vehicleTypeInfo.isNotEmpty()) {
                    orderInfo.add(
                        OrderInfoItem(
                            title = strings.getString(StringIds.order_vehicle_and_weight),
                            info = strings.format(
                                StringIds.vehicle_and_weight_value,
                                mapOf(
                                    "type" to vehicleTypeInfo,
                                    "weight" to weight!!.lowercase(Locale.ROOT),
                                ),
                            ),
                        )
                    )
                } else {
                    orderInfo.add(
                        OrderInfoItem(
                            title = strings.getString(StringIds.order_vehicle_and_weight),
                            info = weight ?: "",
                        )
                    )
                }
            }
        }

        if (!description.isNullOrEmpty()) {
            orderInfo.add(
                OrderInfoItem(
                    title = strings.getString(StringIds.order_description),
                    info = description!!,
                )
            )
        }
        // Insurance gets a row only when the amount is non-zero.
        if (!insuranceAmount.isZero()) {
            orderInfo.add(
                OrderInfoItem(
                    title = strings.getString(StringIds.order_insurance_amount),
                    info = currencyFormatProvider.currencyUtils()
                        .formatMoney(insuranceAmount)
                )
            )
        }

        // The payment method is always shown. Cash names the first address flagged isPaymentPoint,
        // or "" when there is none. Bank card and payment system both show the configured payment
        // provider's title, or "" when none is configured.
        orderInfo.add(
            OrderInfoItem(
                title = strings.getString(StringIds.order_payment_method),
                info = when (paymentMethod) {
                    PaymentMethod.CASH ->
                        strings.format(
                            StringIds.payment_cash,
                            mapOf(
                                "address" to
                                    (order.addresses.firstOrNull { it.isPaymentPoint }?.address ?: "")
                            )
                        )
                    PaymentMethod.BANK_CARD, PaymentMethod.PAYMENT_SYSTEM ->
                        strings.format(
                            StringIds.payment_card,
                            mapOf(
                                "system" to (appConfigProvider.serverConfig.paymentProvider?.title
                                    ?: "")
                            )
                        )
                    PaymentMethod.LEGAL_ENTITY ->
                        strings.getString(StringIds.payment_legal_entity)
                },
            )
        )

        if (!note.isNullOrEmpty()) {
            orderInfo.add(
                OrderInfoItem(
                    title = strings.getString(StringIds.order_note),
                    info = note!!,
                )
            )
        }

        if (orderInfo.isNotEmpty()) {
            viewState.showOrderInfo(
                orderInfo,
                strings.getString(StringIds.order_info_title)
            )
        } else {
            viewState.hideOrderInfo()
        }
    }

    /**
     * The comments section is shown when at least one address has a non-empty comment, and hidden
     * otherwise.
     */
    private fun renderCommentsState() {
        viewState.hideComments()
        if (order.addresses.any { !it.comment.isNullOrEmpty() }) {
            viewState.showComments(strings.getString(StringIds.comments_title))
        } else {
            viewState.hideComments()
        }
    }

    @Suppress("ComplexMethod")
    private fun renderStatusText(status: Order.Status) = with(order) {
        val timeZone = regionsProvider.findRegion(order.regionId)?.timeZone
            ?: regionsProvider.currentRegion().timeZone
        var stringResId: String? = null
        val imageResId = when (status) {
            Order.Status.AVAILABLE,
            Order.Status.NEW,
            Order.Status.PLANNED,
            Order.Status.SUSPENDED_ORDER_PLANNED,
            Order.Status.REACTIVATED,
            Order.Status.DELAYED,
            -> DrawableIds.ic_status_waiting
            Order.Status.ACTIVE,
            Order.Status.COURIER_IS_ON_HIS_WAY,
            -> DrawableIds.ic_status_active
            Order.Status.COMPLETED,
            Order.Status.CANCELED,
            -> DrawableIds.ic_status_finished
            else -> null
        }

        when (status) {
            Order.Status.AVAILABLE ->
                stringResId = strings.getString(StringIds.status_available)
            Order.Status.NEW, Order.Status.REACTIVATED ->
                stringResId = strings.getString(StringIds.status_new)
            Order.Status.DELAYED ->
                stringResId = strings.getString(StringIds.status_delayed)
            // PLANNED reads its start time from courierAssignment, and both the assignment and its
            // start time must be present. A start today shows only the time; any other day shows a
            // smart date plus the time.
            Order.Status.PLANNED -> if (TimeUtils.isToday(courierAssignment!!.startTime!!)) {
                stringResId = strings.format(
                    StringIds.status_planned_today,
                    mapOf("time" to dateFormatter.formatTime(courierAssignment!!.startTime!!, timeZone))
                )
            } else {
                stringResId = strings.format(
                    StringIds.status_planned,
                    mapOf(
                        "date" to dateFormatter.formatDate(DateFormatter.Format.DATE_SMART, courierAssignment!!.startTime!!, timeZone),
                        "time" to dateFormatter.formatTime(courierAssignment!!.startTime!!, timeZone)
                    )
                )
            }
            // SUSPENDED_ORDER_PLANNED uses the order's plannedStartTime instead of the assignment,
            // with the same rule of time only for today and date plus time otherwise.
            Order.Status.SUSPENDED_ORDER_PLANNED -> if (TimeUtils.isToday(plannedStartTime)) {
                stringResId = strings.format(
                    StringIds.status_suspended_today,
                    mapOf("time" to dateFormatter.formatTime(plannedStartTime!!, timeZone))
                )
            } else {
                stringResId = strings.format(
                    StringIds.status_suspended,
                    mapOf(
                        "date" to dateFormatter.formatDate(DateFormatter.Format.DATE_SMART, plannedStartTime!!, timeZone),
                        "time" to dateFormatter.formatTime(plannedStartTime!!, timeZone)
                    )
                )
            }
            Order.Status.ACTIVE -> {
                // While the first address hasn't been visited and the pickup detail flag is on,
                // ACTIVE gets a heading-to-pickup suffix after " : ". This requires at least one
                // address.
                val localStatus = if (!order.addresses[0].isVisited && appConfigProvider.config.isPickupStatusDetailEnabled) {
                    strings.getString(StringIds.status_active) + " : " + strings.getString(StringIds.status_heading_to_pickup)
                } else {
                    strings.getString(StringIds.status_active)
                }
                stringResId = localStatus
            }
            Order.Status.COURIER_IS_ON_HIS_WAY ->
                stringResId = strings.getString(StringIds.status_courier_on_way)
            // COMPLETED shows a medium date made from finishedAt, which must be set for completed
            // orders.
            Order.Status.COMPLETED ->
                stringResId = strings.format(
                    StringIds.status_completed,
                    mapOf("date" to dateFormatter.formatDate(DateFormatter.Format.DATE_MEDIUM, finishedAt!!, timeZone))
                )
            Order.Status.CANCELED ->
                stringResId = strings.getString(StringIds.status_canceled)
            else -> {
            }
        }

        if (imageResId != null && stringResId != null) {
            viewState.showOrderStatus(stringResId, imageResId)
        }
    }

    /**
     * Downloads a document and opens it. A call made while another download is running is ignored.
     * DelayedProgressSingleTransformer receives the show and hide callbacks for the progress
     * indicator. On success the file goes to rootCoordinator.openFile; on failure a localized
     * download error is shown. The subscription is disposed when the presenter is destroyed.
     */
    private fun downloadAndOpenDocument(
        documentUrl: String
    ) {
        if (isDocumentLoading) {
            return
        }
        isDocumentLoading = true

        val disposable = documentProvider.downloadDocument(documentUrl)
            .D(AppSchedulers.main())
            .compose(
                DelayedProgressSingleTransformer(
                    { viewState.showDocumentProgress() },
                    { viewState.hideDocumentProgress() },
                )
            )
            .o { isDocumentLoading = false }
            .subscribe({ rootCoordinator.openFile(it) }, { rootCoordinator.showError(strings.getString(StringIds.document_download_error)) })
        disposeOnDestroy(disposable)
    }

    /**
     * On the first attach only, the presenter subscribes to updates for this order's id and reruns
     * renderOrder for each emission. Errors are only logged, so after an error the screen keeps
     * showing its last render. It then renders once straight away and sends creation analytics,
     * which therefore happens once per presenter, not on every update.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val disposable = orderProvider.observeOrder(order.id)
            .P(AppSchedulers.main())
            .subscribe({ renderOrder() }, { e: Throwable -> Logger.error(e) { "Failed to handle order update" } })
        disposeOnDestroy(disposable)

        renderOrder()

        trackOrderFormAnalytics()
    }

    /**
     * Runs every render step in a fixed order and hides the loading indicator at the end.
     * renderCourier begins by resetting the courier widgets, so the order among the steps doesn't
     * leave stale courier state behind.
     */
    private fun renderOrder() {
        if (order is Order) {
            renderStatus()
            updateButtons()
            renderCourier()
            renderDetailsList()
            renderCommentsState()
            renderAttachmentsState()
            renderAddresses()
        }
        viewState.hideLoading()
    }

    /**
     * The back, cancel, call, map and route handlers below pass the click straight to the root
     * coordinator without touching any state here.
     */
    fun onBackClicked() {
        rootCoordinator.onBackClicked()
    }

    fun onCancelClicked() {
        rootCoordinator.onCancelClicked()
    }

    fun onCallClicked() {
        rootCoordinator.onCallClicked()
    }

    fun onMapClicked() {
        rootCoordinator.onMapClicked()
    }

    fun onRouteClicked() {
        rootCoordinator.onRouteClicked()
    }

    /**
     * Only the address list is rerendered; the rest of the screen is left as it is.
     */
    fun collapseAddressItem(item: AddressViewItem) {
        expandedItems[item.index] = false
        renderAddresses()
    }

    fun expandAddressItem(item: AddressViewItem) {
        expandedItems[item.index] = true
        renderAddresses()
    }

    /**
     * Looks up the tapped address by its position; an index out of range does nothing. The phone
     * must be non-null. Dialing happens only when toDialablePhone returns a number.
     */
    fun onRecipientPhoneClicked(clickedItem: AddressViewItem) {
        order.addresses
            .getOrNull(clickedItem.index)
            ?.let { orderItem ->
                phoneFormatProvider.phoneUtils()
                    .toDialablePhone(orderItem.phone!!.raw)
                    ?.let { viewState.dial(it) }
            }
    }

    /**
     * Requires a courier with a phone. The tap is counted in analytics only when the phone
     * converts to a dialable number, and dialing follows only in that same case.
     */
    fun onCourierPhoneClicked() {
        val phoneNumber = phoneFormatProvider.phoneUtils().toDialablePhone(order.courier!!.phone!!.raw)
        phoneNumber?.let {
            Analytics.track(
                CourierPhoneClickedEvent(
                    order.id.toString(),
                    order.typeName,
                    order.courier!!.id.toString(),
                    OrderFormEvents.FormType.from(order.formType),
                )
            )
            viewState.dial(it)
        }
    }

    fun onShareClicked() {
        viewState.showShareDialog()
    }

    /**
     * Copies the formatted courier phone and confirms with a message. Nothing happens if
     * formatting returns null.
     */
    fun onCopyCourierPhoneClicked() {
        phoneFormatProvider.phoneUtils()
            .formatPhone(order.courier!!.phone)
            ?.let {
                clipboardProvider.copy(it)
                rootCoordinator.showMessage(strings.getString(StringIds.phone_copied))
            }
    }

    /**
     * Opens the courier photo URL exactly as stored, without the size parameter that
     * getDocumentUrl may add.
     */
    fun onOpenDocumentUrlClicked() {
        rootCoordinator.openUrl(order.courier!!.photoUrl!!)
    }

    /**
     * Photos and the signature are downloaded and opened in the app. An attachment is found by its
     * index, and a missing one is ignored. Comment opens the external document URL through the
     * root coordinator instead. Items come from renderAttachmentItems, which adds each one only
     * when its URL is present.
     */
    fun onFlowItemClicked(item: DownloadDocumentItem) {
        when (item) {
            DownloadDocumentItem.Photos -> downloadAndOpenDocument(order.photosUrl!!)
            DownloadDocumentItem.Signature -> downloadAndOpenDocument(order.signatureUrl!!)
            is DownloadDocumentItem.Attachment ->
                order.attachmentUrls
                    .getOrNull(item.index)
                    ?.let { downloadAndOpenDocument(it) }
            DownloadDocumentItem.Comment -> rootCoordinator.openUrl(order.externalDocumentUrl!!)
        }
    }

    /**
     * Lists the documents in a fixed order: photos, signature, one Attachment per URL carrying its
     * index, then comment. For example, a signature plus two attachments gives [Signature,
     * Attachment(0), Attachment(1)].
     */
    fun renderAttachmentItems() {
        val needPhoto = !order.photosUrl.isNullOrEmpty()
        val needSignature = !order.signatureUrl.isNullOrEmpty()
        val needAttachment = order.attachmentUrls.isNotEmpty()
        val needComment = !order.externalDocumentUrl.isNullOrEmpty()

        val items = mutableListOf<DownloadDocumentItem>()
        if (needPhoto) {
            items += DownloadDocumentItem.Photos
        }
        if (needSignature) {
            items += DownloadDocumentItem.Signature
        }
        if (needAttachment) {
            items.addAll(order.attachmentUrls.mapIndexed { i, _ -> DownloadDocumentItem.Attachment(i) })
        }
        if (needComment) {
            items += DownloadDocumentItem.Comment
        }

        viewState.showDownloadDocuments(items)
    }

    /**
     * Opens the address photo when there is one, otherwise the signature. If neither exists, the
     * tap does nothing.
     */
    fun onAddressDocumentClicked(clickedItem: AddressViewItem) {
        order.addresses
            .getOrNull(clickedItem.index)
            ?.let { orderItem ->
                when {
                    !orderItem.photoUrl.isNullOrEmpty() -> rootCoordinator.openUrl(orderItem.photoUrl!!)
                    else -> if (!orderItem.signatureUrl.isNullOrEmpty()) {
                        rootCoordinator.openUrl(orderItem.signatureUrl!!)
                    }
                }
            }
    }

    fun onRetryClicked() {
        viewState.retryLoading()
    }

    fun selectTab(index: Int) {
        containerCoordinator.openTab(index)
    }

    fun showErrorMessage() {
        rootCoordinator.showError(strings.getString(StringIds.generic_error))
    }

    /**
     * The call is counted in analytics only for ACTIVE and COURIER_IS_ON_HIS_WAY orders, but the
     * courier is called for any status. A courier with a phone must be present.
     */
    fun onCourierCallClicked() {
        if (order.status == Order.Status.ACTIVE || order.status == Order.Status.COURIER_IS_ON_HIS_WAY) {
            Analytics.track(
                CourierCallClickedEvent(
                    order.id.toString(),
                    order.typeName,
                    order.courier!!.id.toString(),
                    OrderFormEvents.FormType.from(order.formType),
                )
            )
        }
        val phoneNumber = order.courier!!.phone
        viewState.callCourier(phoneNumber!!.raw)
    }

    /**
     * When resizing is enabled and a URL exists, size=128 is appended as a query parameter:
     * ?size=128 for a URL without a query, &size=128 for one that has one. Otherwise the stored
     * URL, or null, is returned. This needs an assigned courier.
     */
    private fun getDocumentUrl(): String? {
        val downsize = appConfigProvider.config.isPhotoResizeEnabled
        val documentUrl = order.courier!!.photoUrl
        return if (downsize && !documentUrl.isNullOrEmpty()) {
            Uri.parse(documentUrl).buildUpon().appendQueryParameter("size", "128").build().toString()
        } else {
            documentUrl
        }
    }

    // Paid waiting at the address: spent minutes and price once visited, otherwise minutes left until it ends
    private fun buildDeliveryTimeItem(address: OrderItem2): AdditionalAddressInfoItem? {
        // The row is considered only when waiting exists, has an end time and has a non-null,
        // non-zero price.
        val needToAddTimeInfo =
            address.waiting != null && address.waiting!!.endsAt != null
                && address.waiting!!.price != null && !address.waiting!!.price!!.isZero()

        return if (needToAddTimeInfo) {
            // A visited point with positive waited minutes shows "<minutes> (<price>)". A visited
            // point with zero minutes falls through to the countdown branch below.
            if (address.isVisited && address.waiting!!.minutes > 0) {
                AdditionalAddressInfoItem(
                    title = strings.getString(StringIds.paid_waiting),
                    info = String.format(
                        "%s (%s)",
                        TimeUtils.formatMinutes(
                            address.waiting!!.minutes
                        ),
                        currencyFormatProvider.currencyUtils()
                            .formatMoney(address.waiting!!.price!!)
                    ),
                    infoIcon = null,
                    type = AdditionalAddressInfoItemType.INFO,
                    imageDrawableResId = null,
                )
            } else {
                // toMinutes truncates the remaining time. For example, 90 seconds left gives 1
                // minute, while 59 seconds gives 0, and 0 produces no row. An end time already in
                // the past gives a negative value, which also produces no row.
                val timeLeft = TimeUnit.MILLISECONDS.toMinutes(address.waiting!!.endsAt!!.millis - clock.now().millis)
                if (timeLeft > 0) {
                    AdditionalAddressInfoItem(
                        title = strings.getString(StringIds.waiting_time_left),
                        info = TimeUtils.formatMinutes(
                            timeLeft.toInt()
                        ),
                        infoIcon = null,
                        type = AdditionalAddressInfoItemType.INFO,
                        imageDrawableResId = null,
                    )
                } else {
                    null
                }
            }
        } else {
            null
        }
    }

    /**
     * Hides every courier widget except the photo, which renderCourier and showEmptyState handle
     * themselves.
     */
    private fun resetViewState() {
        viewState.hideCourierName()
        viewState.hideFavoriteCourierBadge()
        viewState.hideCourierTitle()
        viewState.hideRateCourierButton()
        viewState.hideCourierRating()
        viewState.hideCourierContacts()
        viewState.hideCourierPhone()
        viewState.hideCopyPhoneButton()
        viewState.hideCallButton()
        viewState.hideCourierPhoneUnavailable()
        viewState.hidePlannedCouriers()
        viewState.hideCourierSearchTitle()
        viewState.hideCourierSearchSubtitle()
        viewState.hidePlannedTime()
        viewState.hideCourierNotAssigned()
    }

    /**
     * Unlike resetViewState, this also hides the photo before showing the not-assigned text.
     */
    private fun showEmptyState() {
        resetViewState()
        viewState.hideCourierPhoto()
        viewState.showCourierNotAssigned(strings.getString(StringIds.courier_not_assigned))
    }

    /**
     * Planned couriers are shown only when the assignment lists couriers and has a start time;
     * otherwise the empty state is shown. Both time texts use the same string id. Today's start
     * passes only the time, and any other day passes a smart date plus the time.
     */
    private fun renderCourierInfo() {
        val timeZone = regionsProvider.findRegion(order.regionId)?.timeZone
            ?: regionsProvider.currentRegion().timeZone
        val startTime: DateTime? = order.courierAssignment!!.startTime
        val couriers = order.courierAssignment!!.couriers
        if (couriers.isNotEmpty() && startTime != null) {
            viewState.showPlannedCouriers(couriers, strings.getString(StringIds.planned_couriers_title))
            viewState.showCourierSearchTitle(strings.getString(StringIds.courier_search_title))
            viewState.showCourierSearchSubtitle(strings.getString(StringIds.courier_search_subtitle))
            viewState.showPlannedTime(
                if (TimeUtils.isToday(startTime)) {
                    strings.format(
                        StringIds.courier_planned_time,
                        mapOf("time" to dateFormatter.formatTime(startTime, timeZone))
                    )
                } else {
                    strings.format(
                        StringIds.courier_planned_time,
                        mapOf(
                            "date" to dateFormatter.formatDate(DateFormatter.Format.DATE_SMART, startTime, timeZone),
                            "time" to dateFormatter.formatTime(startTime, timeZone)
                        )
                    )
                }
            )
        } else {
            showEmptyState()
        }
    }

    /**
     * Sends the order-created event when the order is flagged as just created. It is called only
     * from onFirstViewAttach, so an update doesn't send it again.
     */
    private fun trackOrderFormAnalytics() {
        if (order.isJustCreated) {
            Analytics.track(
                OrderCreatedEvent(
                    order.id.toString(),
                    order.typeName,
                    OrderFormEvents.FormType.from(order.formType)
                )
            )
        }
    }
}
