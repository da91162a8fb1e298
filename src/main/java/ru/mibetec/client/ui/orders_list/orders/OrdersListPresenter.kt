/*
 * Keeps the screen's state: the current page type and whether any orders were loaded. From that
 * state it decides whether the view shows search, the clear-search button and the buyout button.
 * The pages map fixes the position order for the whole screen, since the fragment's adapter, tabs
 * and page callbacks all work by index through getPageType, getPageTitle and onPageChanged. Search
 * is shown only on the COMPLETED page, and only after a non-empty order list has arrived.
 */
package ru.mibetec.client.ui.orders_list.orders

import moxy.InjectViewState
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.client.ui.orders_list.page.OrderPageType
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.holiday.Holiday
import ru.mibetec.base.strings.StringProvider
import orderslist.OrdersListRouting
import orderslist.StringResources
import holidays.HolidayProvider

@InjectViewState
class OrdersListPresenter(
    private val coordinator: OrdersListRouting.Coordinator,
    private val initialPageType: OrderPageType,
    private val configProvider: AppConfigProvider2,
    private val strings: StringProvider,
    private val holidayProvider: HolidayProvider,
) : BaseMoxyPresenter<OrdersListView>() {

    private var hasOrders: Boolean = false
    private var currentPageType = OrderPageType.ACTIVE

    //create pages and set the titles
    private val pages = linkedMapOf(
        OrderPageType.ACTIVE to strings.getString(StringResources.activeOrdersTabTitle),
        OrderPageType.COMPLETED to strings.getString(StringResources.completedOrdersTabTitle),
        OrderPageType.RECIPIENT_POINTS to strings.getString(StringResources.recipientPointsTabTitle)
    )

    override fun onFirstViewAttach() {
        viewState.setTitle(strings.getString(StringResources.ordersListTitle))
        viewState.setSubtitle(strings.getString(StringResources.ordersListSubtitle))
        viewState.showTabs()
        viewState.hideNoInternetContainer()

        // Builds the pager before the current page is chosen below. The fragment defers the actual
        // move to that page until its first draw.
        viewState.setupPager()

        //pick the holiday icon for the buyout button
        when (holidayProvider.currentHoliday()) {
            Holiday.NEW_YEAR -> viewState.showNewYearIcon()
            Holiday.DIWALI -> viewState.showDiwaliIcon()
            else -> {
            }
        }


        //validate initial page type and set it as the current page
        pages.toList().indexOfFirst { it.first == initialPageType }.also { position ->
            if (position != -1) {
                currentPageType = pages.toList()[position].first

                // Update tab styling for the active tab
                viewState.updateTabStyles(position)
            }
        }

        // hasOrders starts false, so search stays hidden here unless orders were already reported.
        if (currentPageType == OrderPageType.COMPLETED && hasOrders) viewState.showSearch()
        else viewState.hideSearch()
    }

    fun onPageChanged(position: Int) {
        currentPageType = pages.toList()[position].first

        // Update tab styles on page change as well
        viewState.updateTabStyles(position)

        when (currentPageType) {
            OrderPageType.ACTIVE -> {
                viewState.hideSearch()
            }

            // Moving to COMPLETED never hides search; it only shows it when orders exist.
            OrderPageType.COMPLETED -> if (hasOrders) viewState.showSearch()
            OrderPageType.RECIPIENT_POINTS -> {
                viewState.hideSearch()
            }
        }
    }

    fun onOrdersLoaded(orders: List<*>) {
        // A null or empty list counts as no orders. Loading an empty list does not hide search
        // that is already shown.
        hasOrders = !orders.isNullOrEmpty()
        if (hasOrders && currentPageType == OrderPageType.COMPLETED) viewState.showSearch()
    }

    fun selectCurrentPage() {
        viewState.setCurrentPage(
            pages.toList().indexOfFirst { it.first == currentPageType }
        )
    }

    fun handlePageSelected(pageType: OrderPageType) {
        // Only the page matching currentPageType enables app bar dragging. Selecting ACTIVE also
        // hides the buyout button.
        if (pageType == currentPageType) viewState.enableAppBarDragging()
        //no buyout button on the active tab
        if (pageType == OrderPageType.ACTIVE) viewState.hideCreateBuyoutOrderButton()
    }

    fun handlePageDeselected(pageType: OrderPageType) {
        if (pageType == currentPageType) viewState.clearAppBarDragCallback()
        //leaving the active tab shows the buyout button if the config allows it
        if (pageType == OrderPageType.ACTIVE && configProvider.config.isBuyoutOrderEnabled) viewState.showCreateBuyoutOrderButton()
    }

    fun getPageCount() = pages.size
    fun getPageTitle(position: Int) = pages.toList()[position].second
    fun getPageType(position: Int) = pages.toList()[position].first

    fun onSearchQueryChanged(query: String) {
        // Queries of one or two characters are dropped. For example, "ab" is ignored, "abc" is
        // searched and shows the clear button, and "" is searched and hides it. A query of only
        // spaces passes this check but is blank, so it is searched with the clear button hidden.
        if (query.length in 1..2) return

        viewState.searchOrders(query)

        when (query.isNotBlank()) {
            true -> viewState.showClearSearch()
            false -> viewState.hideClearSearch()
        }
    }

    fun onSearchCleared() {
        viewState.clearSearchText()
        // The empty search is sent directly rather than waiting for the debounced text stream.
        viewState.searchOrders("")
    }

    fun onCreateOrderClicked() = coordinator.openBuyoutOrderCreation()
}
