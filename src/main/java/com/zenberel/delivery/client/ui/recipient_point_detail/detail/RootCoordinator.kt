/*
 * DetailRecipientPointFlowPresenter implements it, passing toast and message text to its own view
 * and opening photos through its router.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail

import ru.mibetec.model.order.local.RecipientPoint

/**
 * The flow that holds the recipient point a detail screen shows, and shows what the screen asks
 * for outside itself.
 */
interface RootCoordinator {
    val recipientPoint: RecipientPoint

    fun showToast(text: String)

    fun openPhoto(url: String)

    fun showMessage(text: String)
}
