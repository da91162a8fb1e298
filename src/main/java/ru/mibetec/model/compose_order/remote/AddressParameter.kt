/*
 * parse uses this enum to turn the keys of each point's error object back into parameters.
 * toRequestJson writes the same key strings by hand when it builds the points.
 */
package ru.mibetec.model.compose_order.remote

/**
 * Parameters of one address (point) of the calculate and create calls, named as the server names
 * them in its parameter errors.
 */
enum class AddressParameter(val apiName: String) {
    ADDRESS("address"),
    PHONE("phone"),
    CONTACT_PERSON("contact_persone"),
    CLIENT_ORDER_ID("client_order_id"),
    APARTMENT_NUMBER("apartment_number"),
    NOTE("note"),
    DELIVERY_INTERVAL_START("required_time_start"),
    DELIVERY_INTERVAL_END("required_time"),
    BUYOUT("buyout_amount"),
    TAKING("taking"),
    IS_ORDER_PAYMENT_HERE("is_order_payment_here"),
    IS_CONTACTLESS_DELIVERY("is_contactless_delivery"),
    INVISIBLE_MILE_NAVIGATION_INSTRUCTIONS("invisible_mile_navigation_instructions");

    companion object {
        /**
         * Returns null for a key it does not know, and parse then drops that error.
         */
        @JvmStatic
        fun fromApiName(name: String?): AddressParameter? = entries.firstOrNull { it.apiName == name }
    }
}
