/*
 * Gives the form one method per user action. Every method only overwrites lastEvent with its own
 * fixed name and drops all its arguments, so just the latest action is kept.
 */
package ru.mibetec.model.compose_order.local

import ru.mibetec.base.model.order.OrderFormType

/**
 * The form's analytics hooks. This build reports to no analytics system, so each hook only keeps
 * the last event name for a debugger to look at.
 */
class ComposeOrderAnalytics {

    /**
     * Null until some hook is called; there is no history, and each event replaces the one before.
     */
    var lastEvent: String? = null
        private set

    fun trackFormOpened(formType: OrderFormType?, order: Any?) { lastEvent = "form_opened" }

    /**
     * This longer overload records confirmation_opened, not form_opened, so the overload chosen
     * decides the event.
     */
    fun trackFormOpened(
        formType: OrderFormType?, orderStatus: Any?, regionId: Any?, isSurge: Boolean,
        surgeCoefficient: Any?, deliveryFee: Float?, vehicleType: Any?, paymentType: Any?,
    ) { lastEvent = "confirmation_opened" }

    fun trackFormTypeSelected(formType: OrderFormType) { lastEvent = "form_type_selected" }

    fun trackFormCleared() { lastEvent = "form_cleared" }

    fun trackSubmitClicked(formType: OrderFormType?, addresses: List<String?>, addressIds: List<Long?>, isCallBeforeDelivery: Boolean) {
        lastEvent = "submit_clicked"
    }

    /**
     * The no-argument form records confirm_clicked, a different event from the four-argument one.
     */
    fun trackSubmitClicked() { lastEvent = "confirm_clicked" }

    /**
     * Takes any number of values and looks at none of them.
     */
    fun trackOrderCreated(vararg values: Any?) { lastEvent = "order_created" }

    fun trackLoadingOrderCreated(vararg values: Any?) { lastEvent = "loading_order_created" }

    // Hooks of the address block: what the user did at the point of the given index.

    fun reportAddressSelected(
        addressIndex: Int, addressAction: Any?, isSmsEnabled: Boolean, suggestionSource: String?,
        formType: OrderFormType?, orderStatus: Any?, regionId: Any?, isFinalPrice: Boolean, finalPrice: Any?,
        deliveryFee: Float?, vehicleType: Any?, paymentType: Any?, latitude: Double?, longitude: Double?,
    ) { lastEvent = "address_selected" }

    /**
     * Event names don't always follow the method names: this one records address_clicked, and
     * clearPhoneNumber records phone_replaced.
     */
    fun setAddressSelected(index: Int, hasAddress: Boolean) { lastEvent = "address_clicked" }
    fun setAddressOnMap(index: Int, hasAddress: Boolean) { lastEvent = "address_on_map_clicked" }
    fun clearAddress(index: Int) { lastEvent = "address_cleared" }
    fun clearDatePicker(index: Int) { lastEvent = "time_cleared" }
    fun clearInterval(index: Int) { lastEvent = "interval_cleared" }
    fun clearContactPersonName(index: Int) { lastEvent = "contact_person_cleared" }
    fun clearContactPhone(index: Int) { lastEvent = "contact_phone_cleared" }
    fun clearPhoneNumber(index: Int) { lastEvent = "phone_replaced" }
    fun clearCourierInstructions(index: Int) { lastEvent = "courier_instructions_cleared" }
    fun showCurrentLocation(index: Int) { lastEvent = "current_location_shown" }
    fun hideCurrentLocation(index: Int) { lastEvent = "current_location_hidden" }
    fun showAdditionalDetails(index: Int) { lastEvent = "additional_details_shown" }
    fun hideAdditionalDetails(index: Int) { lastEvent = "additional_details_hidden" }

    /**
     * The index and flags are not kept; only the name payment_cleared is.
     */
    fun clearPayment(index: Int, isBuyout: Boolean, isTakeMoney: Boolean, isInstructionsShown: Boolean) {
        lastEvent = "payment_cleared"
    }

    fun showCourierInstructions(index: Int, hasBuyout: Boolean, hasTakeMoney: Boolean, isInstructionsShown: Boolean) {
        lastEvent = "courier_instructions_shown"
    }
}
