package ru.mibetec.client.ui.orders_list.unauthorizedv2

import androidx.fragment.app.FragmentFactory
import s5.d_2

class UnauthorizedOrdersV2Screen : d_2 {
    /**
     * Returns a new fragment on every call, always built through create().
     */
    override fun a(factory: FragmentFactory): UnauthorizedOrdersV2Fragment {
        return UnauthorizedOrdersV2Fragment.create()
    }
}
