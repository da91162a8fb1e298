/*
 * Holds a starting order page for Cicerone navigation and builds an OrdersListFragment for that
 * page when the screen is opened.
 */
package ru.mibetec.client.ui.orders_list.orders

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.client.ui.orders_list.page.OrderPageType

class OrdersListScreen(
    private val initialPageType: OrderPageType
) : FragmentScreen {

    /**
     * The passed FragmentFactory is not used; the fragment always comes from newInstance.
     */
    override fun createFragment(factory: FragmentFactory): OrdersListFragment =
        OrdersListFragment.newInstance(initialPageType)
}
