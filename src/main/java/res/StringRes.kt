/*
 * Collects resource ids of the confirmation screen's texts. Each value is an Int id that is
 * resolved to text only where it is used.
 */
package res

import com.zenberel.delivery.client.R

/** Texts of the order confirmation screen. */
object StringRes {
    /**
     * Several of these names differ from the resource they point to, so the resource name decides
     * the text.
     */
    val accept = R.string.compose_confirm_accept
    val order_button = R.string.compose_confirm_order_button
    val compose_order_pay = R.string.compose_confirm_pay
    val compose_order_eula_new = R.string.compose_confirm_eula_new
    val compose_order_eula_pay = R.string.compose_confirm_eula_pay
    val compose_order_asap_description = R.string.compose_confirm_asap_description
    val compose_order_same_day_description = R.string.compose_confirm_same_day_description
    val compose_order_standard_description = R.string.compose_confirm_standard_description
    val compose_order_pickup_header = R.string.compose_confirm_pickup_header
    val compose_order_delivery_header = R.string.compose_confirm_delivery_header
    val compose_order_invalid_parameters = R.string.compose_confirm_invalid_parameters
    val compose_order_pay_terms = R.string.compose_confirm_pay_terms
    val compose_order_pay_terms_link = R.string.compose_confirm_pay_terms_link
    val compose_order_pay_terms_text = R.string.compose_confirm_pay_terms_text
    val error_card_not_loaded = R.string.compose_confirm_truck_unavailable
    val payment_failed_text = R.string.compose_confirm_payment_failed
    val payment_pending_text = R.string.compose_confirm_payment_pending
    /**
     * This one points to the app-wide unknown-error string, not a confirmation string.
     */
    val unknown_error = R.string.unknownErrorMessage
}
