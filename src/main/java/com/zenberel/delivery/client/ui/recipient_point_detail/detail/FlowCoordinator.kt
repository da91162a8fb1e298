/*
 * DetailRecipientPointFlowPresenter implements it: close exits through its flow router, and
 * recipientPoint is set once loading succeeds.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail.detail

import ru.mibetec.model.order.local.RecipientPoint

/**
 * The flow that holds the recipient point being shown and can be closed.
 */
interface FlowCoordinator {
    val recipientPoint: RecipientPoint

    fun close()
}
