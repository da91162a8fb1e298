/*
 * Makes the one screen of a recipient point's flow; the id is held for the flow to read, and the
 * detail fragment is built without it.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.flow

import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.DetailRecipientPointFragment
import ru.mibetec.model.order.local.RecipientPoint

/**
 * The flow's screens for the recipient point with this id; the detail screen is shown in the
 * flow itself (not fullscreen).
 */
class DetailRecipientPointScreens(override val recipientPointId: RecipientPoint.Id) : ScreenFactoryContract {

    override fun createScreen(): Screen = FragmentScreen { DetailRecipientPointFragment.newInstance(false) }

    companion object {
        @JvmStatic
        fun of(recipientPointId: Long): DetailRecipientPointScreens =
            DetailRecipientPointScreens(RecipientPoint.of(recipientPointId))
    }
}
