package com.zenberel.delivery.client.ui.payment.payment_method.root

import com.github.terrakok.cicerone.Screen

/**
 * Makes the screens of the payment methods flow.
 */
interface ScreenFactory {
    /** The flow's first screen: the client's payment methods. */
    fun createRootScreen(): Screen
}
