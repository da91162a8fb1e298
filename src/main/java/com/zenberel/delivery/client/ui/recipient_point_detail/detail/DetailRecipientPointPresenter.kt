/*
 * Presents the detail screen for the recipient point held by the root coordinator. On first attach
 * it renders everything once, then renders again on each emission from the provider's observation
 * of that point's id, delivered on the UI scheduler and disposed with the presenter. Each render
 * shows the title and status, then the courier block, then the order info, then the content. The
 * courier block is reset before it is rebuilt, so parts left over from an earlier emission do not
 * stay visible. The public methods handle view actions such as copying, dialing or opening the
 * photo, and each one reads the current order again.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail

import android.net.Uri
import app.resources.DrawableIds
import app.resources.StringIds
import phoneformat.PhoneFormatProvider
import logging.logError
import clipboard.ClipboardProvider
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.order.RecipientPointProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.region.Region2
import ru.mibetec.base.strings.StringProvider
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.orderinfo.OrderInfoItem
import schedulers.AppSchedulers

class DetailRecipientPointPresenter(
    private val rootCoordinator: RootCoordinator,
    private val containerCoordinator: DetailContainerCoordinator,
    private val strings: StringProvider,
    private val recipientPointsProvider: RecipientPointProvider,
    private val dateFormatter: DateFormatter2,
    private val appConfigProvider: AppConfigProvider2,
    private val phoneFormatProvider: PhoneFormatProvider,
    private val clipboardProvider: ClipboardProvider,
    private val fullscreenMode: Boolean,
    private val regionsProvider: Region2,
) : BaseMoxyPresenter<DetailRecipientPointView>() {

    /**
     * Getter rather than stored value: each access reads rootCoordinator.recipientPoint again, so
     * a render after an update sees the latest point.
     */
    private val order
        get() = rootCoordinator.recipientPoint

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Renders once before subscribing, so the screen has content without waiting for the first
        // emission.
        refreshViews()
        // Observes by the id read at attach time. An error is only logged, so the view keeps its
        // last render.
        recipientPointsProvider.observeRecipientPoint(order.id)
            .observeOn(AppSchedulers.ui())
            .subscribe(
                {
                    refreshViews()
                },
                { e ->
                    logError(e) { "Error during order update" }
                })
            .disposeOnDestroy()
    }

    private fun showOrderTitle() {
        // In fullscreen mode the title is hidden instead of shown.
        if (!fullscreenMode) {
            viewState.showTitle(
                strings.getFormattedString(
                    StringIds.orderNumberTitle,
                    mapOf("orderNumber" to order.orderNumber)
                )
            )
        } else {
            viewState.hideTitle()
        }
        // Status is refreshed together with the title on every render.
        showStatus(order.status)
    }

    private fun refreshViews() {
        showOrderTitle()
        showRecipientPoint()
        showOrderInfo()
        viewState.showContent()
    }

    /**
     * Hides every courier and phone element so showRecipientPoint shows only what the current
     * order needs. Without this, a phone block shown earlier would stay visible after the order
     * becomes COMPLETED or CANCELED.
     */
    private fun resetViews() {
        viewState.hideCourierName()
        viewState.hideCourierPhoto()
        viewState.hideHighlightMark()
        viewState.hideCourierCaption()
        viewState.hidePhoneBlock()
        viewState.hidePhoneNumber()
        viewState.hidePhoneActions()
        viewState.hideSupportOption()
        viewState.hideNoCourierMessage()
        viewState.hideCallButton()
        viewState.hideCopyPhoneButton()
        viewState.hideMessageButton()
        viewState.hideCourierInfo()
    }

    /**
     * Icon and text are chosen separately, and the status is shown only when both are non-null.
     * For example, DELAYED gives the waiting icon with statusDelayed. A status outside these lists
     * sends nothing, so the view keeps whatever status it showed before.
     */
    private fun showStatus(status: Order.Status) {
        val region = regionsProvider.getRegion(order.regionId)
        // Uses the order's region time zone, falling back to the default region's zone when
        // getRegion returns null.
        val timeZone = region?.timeZone() ?: regionsProvider.defaultRegion.timeZone()
        val iconDrawable = when (status) {
            Order.Status.NEW,
            Order.Status.REACTIVATED,
            Order.Status.AVAILABLE,
            Order.Status.SUSPENDED_ORDER_PLANNED,
            Order.Status.DELAYED,
            Order.Status.PLANNED -> {
                DrawableIds.statusWaitingIcon
            }
            Order.Status.CANCELED,
            Order.Status.COMPLETED -> DrawableIds.statusClosedIcon
            Order.Status.ACTIVE,
            Order.Status.COURIER_IS_ON_HIS_WAY -> DrawableIds.statusInProgressIcon
            else -> null
        }

        val text: String? = when (status) {
            Order.Status.NEW,
            Order.Status.REACTIVATED -> {
                strings.getString(StringIds.statusNew)
            }
            Order.Status.AVAILABLE -> {
                strings.getString(StringIds.statusAvailable)
            }
            Order.Status.SUSPENDED_ORDER_PLANNED,
            Order.Status.PLANNED -> {
                strings.getString(StringIds.statusPlanned)
            }
            Order.Status.CANCELED -> strings.getString(StringIds.statusCanceled)
            // The completion date is formatted from finishTime in the region time zone.
            Order.Status.COMPLETED -> {
                strings.getFormattedString(
                    StringIds.statusCompletedAt,
                    mapOf(
                        "date" to dateFormatter.format(
                            DateFormatter.Format.DATE_MEDIUM,
                            order.finishTime,
                            timeZone
                        )
                    )
                )
            }
            Order.Status.ACTIVE -> strings.getString(StringIds.statusActive)
            Order.Status.COURIER_IS_ON_HIS_WAY -> strings.getString(StringIds.statusCourierOnHisWay)
            Order.Status.DELAYED -> strings.getString(StringIds.statusDelayed)
            else -> null
        }

        if (iconDrawable != null && text != null) {
            viewState.showStatus(text, iconDrawable)
        }
    }

    private fun showOrderInfo() {
        val region = regionsProvider.getRegion(order.regionId)
        // Same region and default time-zone fallback as in showStatus.
        val timeZone = region?.timeZone() ?: regionsProvider.defaultRegion.timeZone()

        val list = mutableListOf<OrderInfoItem>()

        // An exact time wins. Otherwise the item reads as an interval: the date of startTime plus
        // the formatted start and finish times, all in the region time zone.
        val plannedAt = order.exactTime
        if (plannedAt != null) {
            list += OrderInfoItem(
                title = strings.getString(StringIds.deliveryTimeTitle),
                info = dateFormatter.format(
                    DateFormatter.Format.DATE_TIME_LONG,
                    plannedAt,
                    timeZone
                )
            )
        } else {
            list += OrderInfoItem(
                title = strings.getString(StringIds.deliveryTimeTitle),
                info = strings.getFormattedString(
                    StringIds.deliveryTimeInterval, mapOf(
                        "date" to dateFormatter.format(
                            DateFormatter.Format.DATE_SMART,
                            order.startTime,
                            timeZone
                        ),
                        "startTime" to dateFormatter.formatTime(order.startTime, timeZone),
                        "finishTime" to dateFormatter.formatTime(order.finishTime, timeZone)
                    )
                )
            )
        }

        val note = order.note
        // The note item is added only for a non-null, non-empty note.
        if (!note.isNullOrEmpty()) {
            list += OrderInfoItem(
                title = strings.getString(StringIds.noteTitle),
                info = note
            )
        }

        if (list.isEmpty()) {
            viewState.hideOrderInfo()
        } else {
            // Passes a read-only copy of the collected items along with the button title.
            viewState.showOrderInfo(
                infoItems = list.toList(),
                buttonTitle = strings.getString(StringIds.orderInfoButtonTitle)
            )
        }
    }

    private fun showRecipientPoint() {

        resetViews()

        // Completed and canceled orders both suppress the phone block below.
        val isCompletedStatus = order.status == Order.Status.COMPLETED

        val courier = order.courier
        if (courier != null) {

            viewState.showCourierName(courier.name)

            // Called only inside the courier branch, which buildPhotoUrl depends on because it
            // dereferences courier with !!.
            val photoUrl = buildPhotoUrl()
            if (photoUrl != null) {
                viewState.showCourierPhoto(photoUrl)
            } else {
                viewState.showCourierPhotoPlaceholder()
            }

            if (courier.isHighlighted) {
                viewState.showHighlightMark()
                viewState.showCourierCaption(strings.getString(StringIds.courierHighlightedCaption))
            } else {
                viewState.showCourierCaption(strings.getString(StringIds.courierCaption))
            }

            val supportOptionEnabled = appConfigProvider.config.supportOptionEnabled

            val phoneNumber = courier.phoneNumber
            // The phone block appears only for an order that is neither completed nor canceled and
            // has a courier number.
            if (!isCompletedStatus && phoneNumber != null && order.status != Order.Status.CANCELED) {
                viewState.showPhoneBlock()
                // For a masked number only the empty block is shown. The number, its actions and
                // the support option are all skipped.
                if (phoneNumber !is PhoneNumber.Masked) {
                    // The number and its actions appear only when the formatter returns non-null.
                    phoneFormatProvider.formatter.format(phoneNumber.raw)
                        ?.let {
                            viewState.showPhoneNumber(it)
                            viewState.showPhoneActions()
                        }

                    // The support option depends only on the config flag, not on whether
                    // formatting succeeded.
                    if (supportOptionEnabled) {
                        viewState.showSupportOption()
                    }
                }
            }
        } else {
            // With no courier, shows the placeholder and the no-courier message. The courier views
            // stay hidden from resetViews.
            viewState.showCourierPhotoPlaceholder()
            viewState.showNoCourierMessage(strings.getString(StringIds.noCourierMessage))
        }
    }

    /**
     * Requires order.courier to be non-null. With the high-quality flag on and a non-empty URL, it
     * appends a size=128 query parameter through Uri.Builder. Otherwise it returns the URL
     * unchanged, which can be null.
     */
    private fun buildPhotoUrl(): String? {
        val showPhotosWithHighQuality = appConfigProvider.config.showPhotosWithHighQuality
        val url = order.courier!!.photoUrl
        if (showPhotosWithHighQuality && url != null && url.isNotEmpty()) {
            return Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("size", "128")
                .build()
                .toString()
        }
        return url
    }

    /**
     * Formats with formatRaw rather than format and shows the dialog only when that returns
     * non-null. Nothing happens without a courier or a number.
     */
    fun showPhoneNumber() {
        val courier = order.courier ?: return
        val phoneNumber = courier.phoneNumber?.raw
        phoneNumber?.let { raw ->
            phoneFormatProvider.formatter.formatRaw(raw)?.let {
                viewState.showPhoneNumberDialog(it)
            }
        }
    }

    fun onCallClick() {
        viewState.showCallOptions()
    }

    /**
     * Copies the formatted number, not the raw one. The toast follows the copy, and nothing
     * happens when formatting returns null.
     */
    fun copyPhoneNumber() {
        val courier = order.courier ?: return
        val phoneNumber = courier.phoneNumber ?: return
        phoneFormatProvider.formatter.format(phoneNumber.raw)?.let {
            clipboardProvider.copy(it)
            rootCoordinator.showToast(strings.getString(StringIds.phoneCopied))
        }
    }

    /**
     * Opens the courier's stored URL, without the size parameter buildPhotoUrl may add.
     */
    fun openPhotoUrl() {
        val url = order.courier?.photoUrl
        if (url != null) {
            rootCoordinator.openPhoto(url)
        }
    }

    fun showLoadingError() {
        viewState.showLoadingError()
    }

    /**
     * Delegates to the container. The fullscreen flow's container ignores the tab.
     */
    fun navigateTo(tab: Int) {
        containerCoordinator.selectTab(tab)
    }

    fun showMessage() {
        rootCoordinator.showMessage(strings.getString(StringIds.infoMessage))
    }

    /**
     * Dials the raw number as stored. No formatting is applied and no check for masking is made.
     */
    fun callPhone() {
        val courier = order.courier ?: return
        val phoneNumber = courier.phoneNumber
        phoneNumber?.let { viewState.dialPhone(it.raw) }
    }
}
