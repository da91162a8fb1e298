/*
 * Pairs a point's id with its screen; DetailRecipientPointScreens implements it with a new
 * fragment screen on each call.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.flow

import com.github.terrakok.cicerone.Screen
import ru.mibetec.model.order.local.RecipientPoint

/**
 * The screens of one recipient point's flow: the point it is for and its detail screen.
 */
interface ScreenFactoryContract {
    val recipientPointId: RecipientPoint.Id

    fun createScreen(): Screen
}
