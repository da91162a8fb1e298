/*
 * Loads one notification by id once, when the first view attaches, and hands each part to the view
 * state, which keeps it for views that attach later. The loaded notification is kept in a field
 * that the tap handlers read. Until it arrives, or if loading fails, those taps do nothing. Every
 * way of closing calls the close lambda given by the creator.
 */
package ru.mibetec.client.ui.notification_center.details

import com.zenberel.delivery.client.R
import logging.Logger
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.client.model.notification_center.Notification
import ru.mibetec.client.model.notification_center.NotificationCenterApi
import schedulers.AppSchedulers

/**
 * Shows one notification of the client, read from the server: its header, image, text, the
 * offer's discount, last day and promo code. The notification's own tap target opens its link or,
 * for an offer, the order form with the promo code; closing it (button, cross, back, or the panel
 * dragged down) calls [close].
 */
class NotificationDetailsPresenter(
    private val notificationId: Long,
    private val api: NotificationCenterApi,
    private val strings: StringProvider,
    private val close: () -> Unit,
) : BaseMoxyPresenter<NotificationDetailsView>() {

    /**
     * Null until loading succeeds; it is set before any part is shown.
     */
    private var notification: Notification? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        // The request runs on the io scheduler, and its result is handled on the main thread,
        // where view commands are issued.
        addDisposable(
            api.getNotification(notificationId)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe({ show(it.notification) }) { e ->
                    Logger.error(e, null) { "Failed to load notification $notificationId" }
                    // On failure the spinner gives way to a one-time error message, and
                    // notification stays null.
                    viewState.hideLoading()
                    viewState.showError(strings.getString(R.string.notification_load_error))
                }
        )
    }

    private fun show(notification: Notification) {
        this.notification = notification
        viewState.hideLoading()
        // A missing title or text shows as empty rather than hiding the view.
        viewState.showHeader(notification.title.orEmpty())
        notification.imageUrl?.let { viewState.showImage(it) } ?: viewState.hideImage()
        viewState.showBodyText(notification.text.orEmpty())
        // A discount of 15 shows as -15%; no discount hides the badge.
        notification.discount?.let { viewState.showDiscount("-$it%") } ?: viewState.hideDiscountBadge()
        notification.expiresAt?.let {
            viewState.showEndDate(strings.getString(R.string.notification_valid_until, mapOf("date" to it)))
        } ?: viewState.hideEndDate()
        // With a promo code only its title shows; the code itself appears after
        // onPromoCodeTitleClick.
        if (notification.promoCode != null) {
            viewState.showPromoTitle(strings.getString(R.string.notification_promo_code_title))
            viewState.hidePromoCode()
        } else {
            viewState.hidePromoCodeControls()
        }
        // With no button text the close button is hidden instead of showing empty.
        notification.buttonText?.let { viewState.setCloseButtonText(it) } ?: viewState.hideCloseButton()
        viewState.expandPanel()
    }

    fun onPromoCodeTitleClick() {
        notification?.promoCode?.let { viewState.showPromoCode(it) }
    }

    fun onPromoCodeClick() = openOrderForm()

    fun onClickTargetClick() {
        val notification = notification ?: return
        // A link takes precedence; without one the tap falls back to the order form.
        notification.link?.let { viewState.openLink(it) } ?: openOrderForm()
    }

    private fun openOrderForm() {
        val notification = notification ?: return
        // Nothing opens when there is neither a form type nor a promo code. With only one of them,
        // a missing promo code is sent as an empty string.
        if (notification.formType == null && notification.promoCode == null) return
        viewState.openOrderForm(OrderFormType.fromLabel(notification.formType), notification.promoCode.orEmpty())
    }

    fun onIntentClick(link: String) = viewState.openLink(link)

    fun onLinkOpenError() = viewState.showError(strings.getString(R.string.notification_link_error))

    fun onCloseClick() = close()

    fun onBackPressed() = close()

    fun onPanelCollapsed() = close()
}
