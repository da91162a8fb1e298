/*
 * Gives the router a screen that builds a new fragment through UnauthorizedOrdersV2Fragment.create
 * on every createFragment call, without using the factory it is passed.
 */
package ru.mibetec.client.ui.orders_list.unauthorized

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.client.ui.orders_list.unauthorizedv2.UnauthorizedOrdersV2Fragment

/**
 * The orders tab for a client who is not signed in. The app holds one such view, the second
 * version's, so this screen shows it too.
 */
class UnauthorizedOrdersScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = UnauthorizedOrdersV2Fragment.create()
}
