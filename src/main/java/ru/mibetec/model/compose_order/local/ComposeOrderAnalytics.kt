package ru.mibetec.model.compose_order.local

import ru.mibetec.base.model.order.OrderFormType

/**
 * The form's analytics hooks. This build reports to no analytics system, so each hook only keeps
 * the last event name for a debugger to look at.
 */
class ComposeOrderAnalytics {

    var lastEvent: String? = null
        private set

    fun trackFormOpened(formType: OrderFormType?, order: Any?) { lastEvent = "form_opened" }

    fun trackFormOpened(
        formType: OrderFormType?, orderStatus: Any?, regionId: Any?, isSurge: Boolean,
        surgeCoefficient: Any?, deliveryFee: Float?, vehicleType: Any?, paymentType: Any?,
    ) { lastEvent = "confirmation_opened" }

    fun trackFormTypeSelected(formType: OrderFormType) { lastEvent = "form_type_selected" }

    fun trackFormCleared() { lastEvent = "form_cleared" }

    fun trackSubmitClicked(formType: OrderFormType?, addresses: List<String?>, addressIds: List<Long?>, isCallBeforeDelivery: Boolean) {
        lastEvent = "submit_clicked"
    }

    fun trackSubmitClicked() { lastEvent = "confirm_clicked" }

    fun trackOrderCreated(vararg values: Any?) { lastEvent = "order_created" }

    fun trackLoadingOrderCreated(vararg values: Any?) { lastEvent = "loading_order_created" }
}
