package com.zenberel.delivery.client.ui.orders.select_delivery_type

/**
 * View state for the order delivery type selector
 */
data class DeliveryTypeSelectorViewState(
        val title: String,
        val subTitle: String,
        val sameDayViewState: SameDayViewState?,
        val asapViewState: DefaultViewState?,
        val trucksViewState: DefaultViewState?
)
