/*
 * Commands the orders list view accepts. AddToEndSingle ones keep each method's latest call and
 * replay it to views that attach later, while OneExecution ones are delivered once.
 */
package ru.mibetec.client.ui.orders_list.orders

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface OrdersListView : MvpView {
    @AddToEndSingle fun setTitle(text: String)
    @AddToEndSingle fun setSubtitle(text: String)
    @AddToEndSingle fun showTabs()
    @AddToEndSingle fun hideNoInternetContainer()
    /**
     * Delivered once, so a view re-created after delivery does not set up its pager through
     * replay.
     */
    @OneExecution fun setupPager()
    @AddToEndSingle fun showNewYearIcon()
    @AddToEndSingle fun showDiwaliIcon()
    @AddToEndSingle fun updateTabStyles(selectedPosition: Int)
    @AddToEndSingle fun showSearch()
    @AddToEndSingle fun hideSearch()
    @OneExecution fun setCurrentPage(position: Int)
    @OneExecution fun enableAppBarDragging()
    @OneExecution fun clearAppBarDragCallback()
    @OneExecution fun expandAppBar()
    @AddToEndSingle fun showCreateBuyoutOrderButton()
    @AddToEndSingle fun hideCreateBuyoutOrderButton()
    /**
     * Runs once per call; the query is not kept for later views.
     */
    @OneExecution fun searchOrders(query: String)
    @AddToEndSingle fun showClearSearch()
    @AddToEndSingle fun hideClearSearch()
    @OneExecution fun clearSearchText()
}
