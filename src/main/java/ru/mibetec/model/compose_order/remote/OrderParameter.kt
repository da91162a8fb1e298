/*
 * Pairs each order parameter with the name the server gives it in parameter errors, so that an
 * error naming a field can be traced back to the field on the form.
 */
package ru.mibetec.model.compose_order.remote

/**
 * Order-level parameters of the calculate and create calls, named as the server names them in its
 * parameter errors.
 */
enum class OrderParameter(val apiName: String) {
    FORM_TYPE("type"),
    VEHICLE_TYPE_ID("vehicle_type_id"),
    TOTAL_WEIGHT("total_weight"),
    MATTER("matter"),
    INSURANCE("insurance"),
    ADDRESSES("points"),
    PAYMENT_METHOD("payment_method"),
    PAYMENT_METHOD_ALTERNATIVE("payment_method_alternative"),
    BANK_CARD_ID("bank_card_id"),
    PROMO_CODE("promo_code"),
    CLIENT_PHONE("client_phone"),
    BACKPAYMENT_DETAILS("backpayment_details"),
    IS_MOTOBOX_REQUIRED("is_motobox_required");

    companion object {
        /**
         * Matches apiName exactly and case-sensitively; a null or unknown name gives null.
         */
        @JvmStatic
        fun fromApiName(name: String?): OrderParameter? = entries.firstOrNull { it.apiName == name }
    }
}
