package orderspage

import ru.mibetec.client.ui.orders_list.page.OrderPageType

/**
 * What an orders page tells the orders list that holds it: whether it shows orders (selected) or
 * its empty state (deselected), the completed orders it loaded (so search can be offered), and a
 * request to expand the app bar.
 */
interface SearchCapableView {
    fun onPageSelected(pageType: OrderPageType)
    fun onPageDeselected(pageType: OrderPageType)
    fun onOrdersLoaded(orders: List<*>)
    fun expandAppBar()
}
