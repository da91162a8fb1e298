/*
 * Maps the server's whole-order error labels onto a fixed set of codes, and keeps the raw label
 * alongside so that an unrecognised one can still be read.
 */
package ru.mibetec.model.compose_order.local

/** An error of the whole order that no single parameter carries. */
data class ComposeOrderGenericError(val code: Code, val rawCode: String) {

    enum class Code(val apiName: String) {
        INVALID_PARAMETERS("invalid_parameters"),
        TRUCK_VEHICLE_TYPE_UNAVAILABLE("truck_vehicle_type_unavailable"),
        NUMBER_OF_DAYS_WITH_DEBT_EXCEEDED("number_of_days_with_debt_exceeded"),
        INSUFFICIENT_BALANCE("insufficient_balance"),
        UNKNOWN("unknown");

        companion object {
            /**
             * A null or unknown label becomes UNKNOWN and never null.
             */
            @JvmStatic
            fun fromApiName(name: String?): Code = entries.firstOrNull { it.apiName == name } ?: UNKNOWN
        }
    }
}
