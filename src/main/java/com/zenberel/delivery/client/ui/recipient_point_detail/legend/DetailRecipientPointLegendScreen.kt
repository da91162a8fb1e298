/*
 * Provides a Cicerone screen factory that builds a new legend fragment on each call, and a
 * callback that does nothing.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.legend

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen

internal val createLegendScreen: () -> Screen = {
    FragmentScreen { DetailRecipientPointLegendFragment.create() }
}

internal val legendScreenNoOpCallback: () -> Unit = {}
