/*
 * Its single method hands a Cicerone navigation Screen to whoever routes to the detail view.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail

import com.github.terrakok.cicerone.Screen

/**
 * Makes the detail screen that a recipient point's container shows.
 */
interface ScreenFactoryContract {
    fun createScreen(): Screen
}
