/*
 * Lists the commands a recipient point's detail screen takes from its presenter. Moxy keeps them
 * as add-to-end-single unless they are marked one-execution. The abstract methods are what the
 * screen itself implements, and the default methods map the presenter's names onto them, either
 * one to one or in groups. One-execution commands run once and are then dropped from the state, so
 * a re-created view does not repeat a chat, a call or a header toggle.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail

import com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.orderinfo.OrderInfoItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * A recipient point's detail screen. The presenter speaks of courier photo, caption, phone number
 * and actions; the screen's views are the courier image, label, phone and buttons: the default
 * methods below say which views each of the presenter's commands shows or hides. Commands with no
 * view of their own on this screen (title in bottom-sheet mode, highlight mark, phone block,
 * support option) do nothing here.
 */
@AddToEndSingle
interface DetailRecipientPointView : MvpView {
    /**
     * Also the whole body of showContent, so showing content means repositioning the top block and
     * nothing more.
     */
    fun updateTopBlockPosition()

    fun collapseOrderInfo()

    fun expandOrderInfo()

    fun hideOrderInfo()

    /**
     * Only the latest call is kept, so a second showOrderInfo replaces the first in the state and
     * a re-created view gets the newest items and button title.
     */
    fun showOrderInfo(infoItems: List<OrderInfoItem>, buttonTitle: String)

    fun showOrderId(number: String)

    fun hideOrderId()

    fun showCopyButton()

    fun hideCopyButton()

    fun showStatus(statusText: String, backgroundRes: Int)

    fun showWhatsappButton()

    fun hideWhatsappButton()

    fun showCallButton()

    fun hideCallButton()

    fun showCourierNotAssignedLabel(text: String)

    fun hideCourierNotAssignedLabel()

    fun showCourierAvatar(avatarUrl: String)

    fun showCourierPlaceholder()

    fun hideCourierImage()

    fun hideCourierDeafMute()

    fun showCourierDeafMute()

    fun showCourierName(name: String?)

    fun hideCourierName()

    fun showCourierLabel(label: String)

    fun hideCourierLabel()

    fun hideFoundCouriersLabel()

    fun showCourierPhone(phone: String)

    fun hideCourierPhone()

    fun hideWillAssignCourierLabel()

    fun hideCourierAssignmentPrecision()

    fun hideCourierAssignmentPhotos()

    /**
     * Opening a chat is an action rather than state, so it is not replayed; under
     * add-to-end-single, every re-attached view would open the chat again.
     */
    @OneExecution
    fun startWhatsAppChat(phone: String)

    @OneExecution
    fun callPhoneNumber(phone: String)

    fun showTitle(title: String) = showOrderId(title)

    fun hideTitle() = hideOrderId()

    fun showContent() = updateTopBlockPosition()

    fun showCourierPhoto(url: String) = showCourierAvatar(url)

    fun showCourierPhotoPlaceholder() = showCourierPlaceholder()

    fun hideCourierPhoto() = hideCourierImage()

    fun showHighlightMark() {}

    fun hideHighlightMark() {}

    fun showCourierCaption(caption: String) = showCourierLabel(caption)

    fun hideCourierCaption() = hideCourierLabel()

    fun showPhoneBlock() {}

    fun hidePhoneBlock() {}

    fun showPhoneNumber(phone: String) = showCourierPhone(phone)

    fun hidePhoneNumber() = hideCourierPhone()

    /**
     * Shows three buttons, while hidePhoneActions hides only call and WhatsApp; the copy button is
     * hidden on its own by hideCopyPhoneButton.
     */
    fun showPhoneActions() {
        showCallButton()
        showWhatsappButton()
        showCopyButton()
    }

    fun hidePhoneActions() {
        hideCallButton()
        hideWhatsappButton()
    }

    fun showSupportOption() {}

    fun hideSupportOption() {}

    /**
     * The no-courier message is the not-assigned label, filled with the given text.
     */
    fun showNoCourierMessage(text: String) = showCourierNotAssignedLabel(text)

    fun hideNoCourierMessage() = hideCourierNotAssignedLabel()

    fun hideCopyPhoneButton() = hideCopyButton()

    fun hideMessageButton() = hideWhatsappButton()

    /**
     * Hides the four assignment-related labels and leaves the name, photo, phone and not-assigned
     * label as they are.
     */
    fun hideCourierInfo() {
        hideFoundCouriersLabel()
        hideWillAssignCourierLabel()
        hideCourierAssignmentPrecision()
        hideCourierAssignmentPhotos()
    }

    /** The WhatsApp button's command: a chat with the courier's number. */
    @OneExecution
    fun dialPhone(phone: String) = startWhatsAppChat(phone)

    /** The call button's command: the courier's number in the dialer. */
    @OneExecution
    fun showPhoneNumberDialog(phone: String) = callPhoneNumber(phone)

    /** The order header clicked while its information is open. */
    @OneExecution
    fun showCallOptions() = collapseOrderInfo()

    /** The order header clicked while its information is closed. */
    @OneExecution
    fun showLoadingError() = expandOrderInfo()
}
