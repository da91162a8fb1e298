/*
 * Pairs the details presenter with a Moxy view state that records each command and forwards it to
 * the attached views. Kept commands are grouped by tag, so a later show or hide replaces the
 * earlier one of its part, and a newly attached view receives the latest of each. One-time
 * commands, such as opening a link, wait for a view if none is attached, then run once.
 */
package ru.mibetec.client.ui.notification_center.details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import ru.mibetec.base.model.order.OrderFormType

/** Moxy finds a presenter's view state by the name <presenter>$$ViewStateProvider. */
class `NotificationDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Gives Moxy a fresh state object whenever it builds this presenter's view state.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `NotificationDetailsView$$State`()
}

/**
 * The view state of [NotificationDetailsView]: what the panel shows is kept, one command a part
 * (a show and its hide share the part), and replayed to a view that attaches later; links, the
 * order form and messages run once.
 */
class `NotificationDetailsView$$State` : MvpViewState<NotificationDetailsView>(), NotificationDetailsView {

    /**
     * Records the command before touching any view, so it survives when none is attached. Only
     * afterApply, run once views have it, lets a one-time command drop out of the queue.
     */
    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (NotificationDetailsView) -> Unit) {
        val command = object : ViewCommand<NotificationDetailsView>(tag, strategy) {
            override fun apply(view: NotificationDetailsView) = call(view)
        }
        viewCommands.beforeApply(command)
        // With no view the command stays recorded and is replayed on attach.
        if (hasNotView()) return
        // Calls the lambda directly on each view, the same work the command's apply does on
        // replay.
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    /**
     * The latest command per tag wins; showImage then hideImage leaves only hideImage to replay.
     */
    private fun keep(tag: String, call: (NotificationDetailsView) -> Unit) = apply(tag, AddToEndSingleTagStrategy::class.java, call)

    private fun once(tag: String, call: (NotificationDetailsView) -> Unit) = apply(tag, OneExecutionStateStrategy::class.java, call)

    override fun showHeader(text: String) = keep("header") { it.showHeader(text) }
    override fun showImage(url: String) = keep("image") { it.showImage(url) }
    override fun hideImage() = keep("image") { it.hideImage() }
    override fun showBodyText(text: String) = keep("body") { it.showBodyText(text) }
    override fun setCloseButtonText(title: CharSequence) = keep("closeButton") { it.setCloseButtonText(title) }
    override fun hideCloseButton() = keep("closeButton") { it.hideCloseButton() }
    override fun showDiscount(discountText: CharSequence) = keep("discount") { it.showDiscount(discountText) }
    override fun hideDiscountBadge() = keep("discount") { it.hideDiscountBadge() }
    override fun showEndDate(expirationText: CharSequence) = keep("endDate") { it.showEndDate(expirationText) }
    override fun hideEndDate() = keep("endDate") { it.hideEndDate() }
    override fun showPromoTitle(title: CharSequence) = keep("promoControls") { it.showPromoTitle(title) }
    override fun hidePromoCodeControls() = keep("promoControls") { it.hidePromoCodeControls() }
    override fun showPromoCode(promoCodeText: CharSequence) = keep("promoCode") { it.showPromoCode(promoCodeText) }
    override fun hidePromoCode() = keep("promoCode") { it.hidePromoCode() }
    override fun showLoading() = keep("loading") { it.showLoading() }
    override fun hideLoading() = keep("loading") { it.hideLoading() }
    override fun expandPanel() = keep("expand") { it.expandPanel() }
    /**
     * Messages, links and the order form are not replayed, so re-attaching does not repeat them.
     */
    override fun showError(error: String) = once("message") { it.showError(error) }
    override fun showSuccess(text: String) = once("message") { it.showSuccess(text) }
    override fun openLink(link: String) = once("open") { it.openLink(link) }
    override fun openOrderForm(type: OrderFormType?, promocode: String) = once("open") { it.openOrderForm(type, promocode) }
}
