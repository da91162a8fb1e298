/*
 * Declares every call the recipient points presenter makes on its view, each tagged with how Moxy
 * replays it. AddToEndSingle calls set state that a view attaching later must see again, and only
 * the latest of each kind is kept. OneExecution calls are actions, such as scrolling or an error
 * message, that run once and are then dropped.
 */
package ru.mibetec.client.ui.orders_list.page.recipient_point

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.mibetec.client.ui.orders_list.page.list.recipient_point.RecipientPointItem

interface RecipientPointsPageView : MvpView {
    @AddToEndSingle fun showStatus(text: String)
    @AddToEndSingle fun showItems(items: List<RecipientPointItem>)
    @AddToEndSingle fun showRefreshing()
    @AddToEndSingle fun hideRefreshing()
    @AddToEndSingle fun enableNestedScrolling()
    @AddToEndSingle fun disableNestedScrolling()
    @OneExecution fun scrollToTop()
    @AddToEndSingle fun showScrollUpButton()
    @AddToEndSingle fun hideScrollUpButton()
    @AddToEndSingle fun showEmptyState()
    @AddToEndSingle fun hideEmptyState()
    @AddToEndSingle fun showProgress()
    @AddToEndSingle fun hideProgress()
    @AddToEndSingle fun showLoadingFooter()
    @AddToEndSingle fun hideLoadingFooter()
    @AddToEndSingle fun hideLoadMoreFooter()
    @OneExecution fun stopLoadMore()
    @OneExecution fun showErrorMessage(text: String)
    @OneExecution fun removeChildFragment()
}
