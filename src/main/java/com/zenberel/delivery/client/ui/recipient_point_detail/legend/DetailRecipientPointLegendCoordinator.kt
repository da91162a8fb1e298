package com.zenberel.delivery.client.ui.recipient_point_detail.legend

/**
 * The flow (or activity) that hosts a recipient point's map legend.
 */
interface DetailRecipientPointLegendCoordinator
