/*
 * Commands the details presenter sends to the notification screen. Each show has a matching hide,
 * and the view state decides which commands are kept for later views and which run once.
 */
package ru.mibetec.client.ui.notification_center.details

import moxy.MvpView
import ru.mibetec.base.model.order.OrderFormType

/**
 * One notification of the notification center in a panel, as its presenter drives it.
 */
interface NotificationDetailsView : MvpView {
    fun showHeader(text: String)
    fun showImage(url: String)
    fun hideImage()
    fun showBodyText(text: String)
    fun setCloseButtonText(title: CharSequence)
    fun hideCloseButton()
    fun showDiscount(discountText: CharSequence)
    fun hideDiscountBadge()
    fun showEndDate(expirationText: CharSequence)
    fun hideEndDate()
    fun showPromoTitle(title: CharSequence)
    fun hidePromoCodeControls()
    fun showPromoCode(promoCodeText: CharSequence)
    fun hidePromoCode()
    fun showLoading()
    fun hideLoading()
    fun expandPanel()
    fun showError(error: String)
    fun showSuccess(text: String)
    fun openLink(link: String)
    /**
     * The type may be null; the promo code may be empty.
     */
    fun openOrderForm(type: OrderFormType?, promocode: String)
}
