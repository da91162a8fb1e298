/*
 * Router screen that builds a new UnauthorizedOrdersV2Fragment each time and does not use the
 * supplied FragmentFactory.
 */
package ru.mibetec.client.ui.orders_list.unauthorizedv2

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class UnauthorizedOrdersV2Screen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): UnauthorizedOrdersV2Fragment {
        return UnauthorizedOrdersV2Fragment.create()
    }
}
